/*
 * Binds a MIDI controller to the mixer and the two decks. The constructor fetches each deck's
 * play, cue and waveform-view buttons, both mixer channels' three EQ kill buttons, both monitor
 * buttons, the left mute button and every sampler slot button. It attaches to each one its own
 * listener object built with this panel. createDefaultActions registers the MIDI input actions
 * under ActionType keys, including the sampler slots through _sampler, and then sends four
 * control-change messages. Two pairs of Swing timers are built in the constructor but not started
 * there.
 */
package solvato;

import javax.sound.midi.Receiver;
import javax.swing.Timer;

public final class MidiMixerPanel extends MidiConsoleMapper {
    // control change messages (status 176)
    public static MidiShortMessage ccMessage8 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 8);
    public static MidiShortMessage ccMessage21 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 21);
    /**
     * Each shared message is built with 0, the control-change status, and the number in its field
     * name. In this class only ccMessage19, ccMessage23, ccMessage12 and ccMessage36 are sent, all
     * from createDefaultActions.
     */
    public static final MidiShortMessage ccMessage11 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 11);
    public static final MidiShortMessage ccMessage12 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 12);
    public static final MidiShortMessage ccMessage13 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 13);
    public static final MidiShortMessage ccMessage35 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 35);
    public static final MidiShortMessage ccMessage36 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 36);
    public static final MidiShortMessage ccMessage37 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 37);
    public static final MidiShortMessage ccMessage19 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 19);
    public static final MidiShortMessage ccMessage23 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 23);
    public static final MidiShortMessage ccMessage14 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 14);
    public static final MidiShortMessage ccMessage15 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 15);
    public static final MidiShortMessage ccMessage16 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 16);
    public static final MidiShortMessage ccMessage38 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 38);
    public static final MidiShortMessage ccMessage39 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 39);
    public static final MidiShortMessage ccMessage40 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 40);
    public static final MidiShortMessage ccMessage20 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 20);
    public static final MidiShortMessage ccMessage24 = new MidiShortMessage(
            0, MidiKeyMap.controlChangeStatus, 24);
    private PitchModeButton waveformViewOne;
    private PitchModeButton waveformViewTwo;
    int mixerIndex = 1;
    private EqKillButton highKillOne;
    private EqKillButton midKillOne;
    private EqKillButton lowKillOne;
    private EqKillButton highKillTwo;
    private EqKillButton midKillTwo;
    private EqKillButton lowKillTwo;
    /** mixer source mode, set by the source switch of the controller */
    static int mode = 0;
    /**
     * Each array gets two timers, at indices 0 and 1, in the constructor. Until then both arrays
     * are null.
     */
    Timer[] searchTimers = null;
    Timer[] searchResetTimers = null;
    /**
     * This is the repeat delay in milliseconds for all four timers. The constructor reads it, so
     * its initializer must keep a value before the timers are built.
     */
    private int timerDelay = 100;

    static {
        // these messages are constructed but not kept
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 1);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 2);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 3);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 4);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 5);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 6);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 25);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 26);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 27);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 28);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 29);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 30);
    }

    public MidiMixerPanel(Receiver receiver, int midiChannel) {
        super(receiver, 1);
        pitchRangeScale = 30;

        // The singleton's players 1 and 2 are used without a null check, so both decks must
        // already exist when this panel is constructed.
        SoundPlayerPanel player1 = DualSoundPlayer.getInstance().getPlayer(1);
        SoundPlayerPanel player2 = DualSoundPlayer.getInstance().getPlayer(2);

        // assign sound player panels to listeners
        this.cueLightsOne = player1.getPlayButton();
        // The inherited cueLightsOne/Two fields hold each deck's play button, and
        // sampleLightsOne/Two hold each deck's cue button. Every control gets a distinct listener
        // class.
        this.cueLightsOne
                .addButtonModeListener(new ButtonModeListener4(this));
        this.cueLightsTwo = player2.getPlayButton();
        this.cueLightsTwo
                .addButtonModeListener(new MidiButtonModeListener3(this));
        this.sampleLightsOne = player1.getCueButton();
        this.sampleLightsOne
                .addButtonModeListener(new FaderListener(this));
        this.sampleLightsTwo = player2.getCueButton();
        this.sampleLightsTwo
                .addButtonModeListener(new ButtonModeListener2(this));
        this.waveformViewOne = player1.getWaveformView();
        this.waveformViewOne
                .addButtonModeListener(new ButtonModeMidiAListener(this));
        this.waveformViewTwo = player2.getWaveformView();
        this.waveformViewTwo
                .addButtonModeListener(new ButtonModeListener3(this));
        // jogLights and mixerLights hold the mixer's left and right channel panels. The "One" kill
        // buttons below come from the left panel and the "Two" ones from the right panel.
        this.jogLights = MixerPanel.getInstance()
                .getLeftPanel();
        this.mixerLights = MixerPanel.getInstance()
                .getRightPanel();
        this.highKillOne = MixerPanel.getInstance()
                .getLeftPanel().getEqHighKillButton();
        this.highKillOne
                .addButtonModeListener(new MidiButtonModeListener2(this));
        this.midKillOne = MixerPanel.getInstance()
                .getLeftPanel().getEqMidKillButton();
        this.midKillOne
                .addButtonModeListener(new MidiOutDisableListener(this));
        this.lowKillOne = MixerPanel.getInstance()
                .getLeftPanel().getEqLowKillButton();
        this.lowKillOne.addButtonModeListener(new MidiModeListener(this));
        this.highKillTwo = MixerPanel.getInstance()
                .getRightPanel().getEqHighKillButton();
        this.highKillTwo.addButtonModeListener(new FxListener(this));
        this.midKillTwo = MixerPanel.getInstance()
                .getRightPanel().getEqMidKillButton();
        this.midKillTwo.addButtonModeListener(new ButtonModeMidiOListener(
                this));
        this.lowKillTwo = MixerPanel.getInstance()
                .getRightPanel().getEqLowKillButton();
        this.lowKillTwo
                .addButtonModeListener(new MidiButtonModeListener4(this));

        // The slot buttons are reached through the crossfader, its slider, the sample player panel
        // and its slots panel. Each button gets its own MidiToggleListener as a ChangeListener,
        // which a button fires on any model change such as rollover, press or selection, not only
        // on toggling.
        ShortcutToggleButton[] slotButtons = DualSoundPlayer.getInstance()
                .getCrossfader().getCrossfadeSlider().getSampleplayerPanel()
                .getSlotsPanel().getSlotButtons();

        for (ShortcutToggleButton button : slotButtons) {
            button.addChangeListener(new MidiToggleListener(this));
        }

        // Both monitor buttons get listeners, but only the left channel's mute button does.
        MixerPanel.getInstance().getLeftPanel().getMonitorButton().addButtonModeListener(
                new MidiOutToggleListener(this));
        MixerPanel.getInstance().getRightPanel().getMonitorButton().addButtonModeListener(
                new MidiButtonModeListener(this));
        MixerPanel.getInstance().getLeftPanel().getMuteButton().addButtonModeListener(
                new TalkoverListener(this));
        this.initConsoleButtons();
        // Every timer repeats every timerDelay (100 ms), and setInitialDelay(0) makes its first
        // tick fire immediately once started instead of after 100 ms.
        this.searchTimers = new Timer[2];
        this.searchTimers[0] = new Timer(
                this.timerDelay, new MidiMixerActionListener(
                        this));
        this.searchTimers[0].setInitialDelay(0);
        this.searchTimers[1] = new Timer(
                this.timerDelay, new SearchResetTask(
                        this));
        this.searchTimers[1].setInitialDelay(0);
        this.searchResetTimers = new Timer[2];
        this.searchResetTimers[0] = new Timer(
                this.timerDelay, new InvokeLaterListener(
                        this));
        this.searchResetTimers[0].setInitialDelay(0);
        this.searchResetTimers[1] = new Timer(
                this.timerDelay, new DeferredUpdateListener(
                        this));
        this.searchResetTimers[1].setInitialDelay(0);
    }

    /**
     * Runs the superclass registration first. It then registers the volume, master, PFL mix, gain,
     * source and pan actions, the sampler slots through _sampler, the sound player, playlist,
     * player-focus and talkover actions, and only after all of them sends the four start-up
     * control-change messages.
     */
    @Override
    protected final void createDefaultActions() {
        super.createDefaultActions();

        VolumeIncrementAction volumeIncrementAction = new VolumeIncrementAction(
                this);

        this.put(ActionType.ACTION_MIXER_VOLUME_INCREMENTAL,
                volumeIncrementAction);

        MasterVolumeAction masterVolumeAction = new MasterVolumeAction(
                this);

        this.put(ActionType.ACTION_MIXER_MASTER_VOLUME,
                masterVolumeAction);

        CrossfaderAction crossfaderAction = new CrossfaderAction(this);

        this.put(ActionType.ACTION_MIXER_PFL_MIX, crossfaderAction);

        GainAction gainAction = new GainAction(this);

        actionMap.put(ActionType.ACTION_MIXER_GAIN, gainAction);

        ModeChangeListener modeChangeListener = new ModeChangeListener(
                this);

        actionMap.put(ActionType.ACTION_MIXER_SOURCE,
                modeChangeListener);

        PanAction panAction = new PanAction(this);

        actionMap.put(ActionType.ACTION_MIXER_PAN, panAction);

        // soundplayer shortcuts
        _sampler();

        SeekEndAction encueAction = new SeekEndAction(this);

        actionMap.put(ActionType.ACTION_SP_ENCUE, encueAction);

        PitchResetClickAction pitchResetAction = new PitchResetClickAction(this);

        actionMap.put(ActionType.ACTION_SP_PITCH_RESET,
                pitchResetAction);

        BreakAndSpinUpAction spinUpAction = new BreakAndSpinUpAction(this);

        actionMap.put(ActionType.ACTION_SP_BREAK_AND_SPIN_UP,
                spinUpAction);

        // playlist shortcuts
        SelectPreviousRowAction trackToggleAction = new SelectPreviousRowAction(
                this);

        // The action classes stored here do not share their keys' names; for example,
        // TrackPlaybackToggleAction sits under the next-row key. A lookup goes by the key.
        actionMap.put(
                ActionType.ACTION_PL_SELECT_PREVIOUS_ROW_IN_FOCUSED_PLAYLIST,
                trackToggleAction);

        TrackPlaybackToggleAction playbackToggleAction = new TrackPlaybackToggleAction(
                this);

        actionMap.put(ActionType.ACTION_PL_SELECT_NEXT_ROW_IN_FOCUSED_PLAYLIST,
                playbackToggleAction);

        SoundPlayerAction playerOneAction = new SoundPlayerAction(this);

        actionMap.put(ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1,
                playerOneAction);

        PlayTriggerAction playerTwoAction = new PlayTriggerAction(this);

        actionMap.put(ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2,
                playerTwoAction);

        ThresholdActionListener2 talkoverAction = new ThresholdActionListener2(
                this);

        actionMap.put(ActionType.ACTION_MIXER_TALKOVER_MANUAL,
                talkoverAction);
        // ccMessage19 is sent with true and the other three with false. These sends repeat every
        // time createDefaultActions runs.
        MidiMixerPanel.this.sendMidiOut(ccMessage19, true);
        MidiMixerPanel.this.sendMidiOut(ccMessage23, false);
        MidiMixerPanel.this.sendMidiOut(ccMessage12, false);
        MidiMixerPanel.this.sendMidiOut(ccMessage36, false);
    }

    /**
     * Registers the high, mid and low EQ kill actions under their ActionType keys. In this class
     * it overrides the inherited hook and is not called directly.
     */
    @Override
    protected final void _threeButtons() {
        ToggleSelectionAction2 highKillAction = new ToggleSelectionAction2(
                this);

        actionMap
                .put(ActionType.ACTION_MIXER_EQ_HIGH_KILL, highKillAction);

        ThresholdToggleAction midKillAction = new ThresholdToggleAction(
                this);

        actionMap.put(ActionType.ACTION_MIXER_EQ_MID_KILL, midKillAction);

        ToggleActionListener lowKillAction = new ToggleActionListener(this);

        actionMap.put(ActionType.ACTION_MIXER_EQ_LOW_KILL, lowKillAction);
    }

    /**
     * Registers one new action object for each of slots 1 to 12, under the matching
     * SAMPLEPLAYER_SLOT key. It is called from createDefaultActions between the mixer and sound
     * player registrations.
     */
    @Override
    public final void _sampler() {
        Slot1Action slot1Action = new Slot1Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_1, slot1Action);

        Slot2ActionListener slot2Action = new Slot2ActionListener(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_2, slot2Action);

        Slot3ThresholdAction slot3Action = new Slot3ThresholdAction(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_3, slot3Action);

        Slot4Action slot4Action = new Slot4Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_4, slot4Action);

        SampleSlot5Action slot5Action = new SampleSlot5Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_5, slot5Action);

        Slot6Action slot6Action = new Slot6Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_6, slot6Action);

        Slot7Action slot7Action = new Slot7Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_7, slot7Action);

        SampleSlot8Action slot8Action = new SampleSlot8Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_8, slot8Action);

        Slot9ToggleAction slot9Action = new Slot9ToggleAction(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_9, slot9Action);

        SlotToggleAction slot10Action = new SlotToggleAction(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_10, slot10Action);

        SamplerSlotAction slot11Action = new SamplerSlotAction(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_11, slot11Action);

        Slot12Action slot12Action = new Slot12Action(this);

        this.put(ActionType.ACTION_SAMPLEPLAYER_SLOT_12, slot12Action);
    }

}
