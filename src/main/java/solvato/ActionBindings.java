/*
 * Builds one Swing ActionMap per deck that maps command names to action objects, so a component
 * given the map through bindTo can run them by name. The constructor takes the deck's mixer
 * section from the MixerPanel singleton and binds per-deck names prefixed "p<deck>_". It adds
 * effect and sample-slot names only when NativeAudioPlayer reports the feature, and deck 1 also
 * binds the global window, crossfader and sample-player commands. The action objects receive this
 * instance and share its package-private flags and deckView.
 */
package solvato;

import com.bley.javax.swing.JSliderX;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;

/**
 * Action bindings for one deck; deck 1 also registers the global actions.
 */
public final class ActionBindings {
    /**
     * Resolves the deck's player panel from the main window on the first call and caches it; deck
     * 1 gets player 1 and every other deck number gets player 2. A null result is not cached, so
     * the lookup repeats on the next call.
     */
    public final SoundPlayerPanel getController() {
        if (controller == null) {
            if (deck == 1) {
                controller = com.solvato.main.view.MainWindow.getInstance().getMainView().getPlayer1();
            } else {
                controller = com.solvato.main.view.MainWindow.getInstance().getMainView().getPlayer2();
            }
        }
        return controller;
    }

    /**
     * The argument is the deck number: 1 selects the left mixer section, and any other value
     * selects the right one. The fields fxEnabled, searching and looping are not assigned here and
     * keep Java's default false.
     */
    public ActionBindings(int i) {
    	
        cueEnabled = false;
        muted = false;
        talkoverOn = false;
        killEnabled = false;
        pitchBent = false;
        shuttleActive = false;
        deck = i;
        // The map has no parent, so only the names bound below resolve through it.
        actionMap = new ActionMap();
        
        if (i == 1) 
		{ 
			// MixerPanel.getInstance builds and skins the whole mixer on its first call, so
			// creating the first ActionBindings can trigger that setup.
			deckView = MixerPanel.getInstance().getLeftPanel(); 
		}
        else 
        {
            deckView = MixerPanel.getInstance().getRightPanel(); 
        }
        
        // Keys are built as "p" + deck + "_" + name, so deck 2 yields "p2_play"; input maps must
        // use exactly these strings.
        bind("p" + deck + "_" + "play", new ClickAction(this));
        bind("p" + deck + "_" + "cue", new ToggleButtonClickAction(this));
        
        bind("p" + deck + "_" + "cue_pressed", new CuePressedAction(this));
        
        bind("p" + deck + "_" + "cue_released", new ClickButtonAction2(this));
        
        bind("p" + deck + "_" + "rev", new ForwardClickAction(this));
        
        // These entries go straight into actionMap, which is the same put that bind performs.
        actionMap.put("p" + deck + "_" + "trackForward", new TrackForwardAction(this));
        
        actionMap.put("p" + deck + "_" + "trackBackward", new TriggerButtonAction(this));
        
        actionMap.put("p" + deck + "_" + "loadSelectedFile", new LoadSelectedFileAction(this));
        
        actionMap.put("p" + deck + "_" + "searchForward", new NudgeBackAction(this));
        
        actionMap.put("p" + deck + "_" + "searchBackward", new OpenOnceAction(this));
        
        bind("p" + deck + "_" + "pitchBendUp_pressed", new ResetPreviewAction(this));
        
        bind("p" + deck + "_" + "pitchBendUp_released", new PitchBendUpReleasedAction(this));
        
        bind("p" + deck + "_" + "pitchBendDown_pressed", new ActivateAction(this));
        
        bind("p" + deck + "_" + "pitchBendDown_released", new StopAction(this));
        
        bind("p" + deck + "_" + "pitch_up", new PitchUpAction(this));
        
        bind("p" + deck + "_" + "pitch_down", new DecreaseValueAction(this));
        
        // Names without the deck prefix, like this one, are bound in every deck's map, each
        // pointing at its own ActionBindings; the map held by the receiving component decides
        // which deck's instance runs.
        bind("playNextSong", new PlayNextSongAction(this));
        
        bind("autoMix", new ResetDeckAction(this));
        
        bind("p" + deck + "_" + "frameSearchForward", new ActivateButtonAction(this));
        
        bind("p" + deck + "_" + "frameSearchBackward", new DoClickAction(this));
        
        bind("p" + deck + "_" + "mute_on", new MixerTabAction(this));
        
        bind("p" + deck + "_" + "mute_off", new MuteOffAction(this));
        
        bind("talkover.manual", new ToggleSelectionAction(this));
        
        bind("search", new SearchAction(this));
        
        // Slider actions get the deck's slider itself instead of this instance, and the cast
        // throws ClassCastException if the panel returns a slider that is not a JSliderX. The up
        // and down actions share one slider and differ only in the boolean direction.
        bind("p" + deck + "_volume_up", new SliderStepAction((JSliderX)deckView.getVolumeSlider(), true));
        
        bind("p" + deck + "_volume_down", new SliderStepAction((JSliderX)deckView.getVolumeSlider(), false));
        
        bind("p" + deck + "_eq_low_up", new SliderStepAction((JSliderX)deckView.getEqLowSlider(), true));
        
        bind("p" + deck + "_eq_low_down", new SliderStepAction((JSliderX)deckView.getEqLowSlider(), false));
        
        bind("p" + deck + "_eq_mid_up", new SliderStepAction((JSliderX)deckView.getEqMidSlider(), true));
        
        bind("p" + deck + "_eq_mid_down", new SliderStepAction((JSliderX)deckView.getEqMidSlider(), false));
        
        bind("p" + deck + "_eq_high_up", new SliderStepAction((JSliderX)deckView.getEqHighSlider(), true));
        
        bind("p" + deck + "_eq_high_down", new SliderStepAction((JSliderX)deckView.getEqHighSlider(), false));
        
        bind("p" + deck + "_eq_high_kill_on", new ToggleSelectAction(this));
        
        bind("p" + deck + "_eq_high_kill_off", new EqHighKillOffAction(this));
        
        bind("p" + deck + "_eq_mid_kill_on", new SelectAction(this));
        
        bind("p" + deck + "_eq_mid_kill_off", new ClearSelectionAction(this));
        
        bind("p" + deck + "_eq_low_kill_on", new ToggleAction(this));
        
        bind("p" + deck + "_eq_low_kill_off", new ResetSelectionAction(this));
        
        bind("p" + deck + "_" + "sync_bpm", new PlayModeAction(this));
        
        // Effect names are bound only when NativeAudioPlayer reports feature 1; otherwise they are
        // absent and a lookup returns null.
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
        	
            bind("p" + deck + "_efx_flanger_on", new SelectOnceAction(this));
            
            bind("p" + deck + "_efx_flanger_off", new ClearToggleAction(this));
            
            bind("p" + deck + "_efx_cutoff_on", new SelectPanelAction(this));
            
            bind("p" + deck + "_efx_cutoff_off", new DeselectAction(this));
            
            bind("p" + deck + "_efx_resonance_on", new SelectOnceAction2(this));
            
            bind("p" + deck + "_efx_resonance_off", new ResetToggleAction(this));
        }
        bind("p" + deck + "_" + "monitor_onoff", new ToggleAction2(this));

        boolean flag;
        // Only deck 1 registers the global commands, so they appear once, in deck 1's map.
        if (deck == 1) {
            flag = true;
        } else {
        	flag = false;
        }
        if (flag) {
            bind("quit", new QuitAction(this));
            bind("menu", new ShowPopupAction(this));
            bind("gui.show_mixer", new ShowMixerAction(this));
            bind("gui.show_filearchive", new ResetAction(this));
            bind("gui.show_mastger", new ShowMasterAction(this));
            // Both step actions share the middle section's crossfader: true steps right and false
            // steps left.
            CrossfaderSlider crossfader = MixerPanel.getInstance().getMidPanel().getCrossfader();
            bind("crossfader_right", new SliderStepAction((JSliderX)crossfader, true));
            bind("crossfader_left", new SliderStepAction((JSliderX)crossfader, false));
            bind("crossfader_move2right", new PlayButtonAction(this));
            bind("crossfader_move2left", new ClickPlaylistAction(this));
            bind("minimize_to_tray", new MinimizeToTrayAction(this));
            bind("switch_to_minimode", new SwitchToMiniModeAction(this));
            bind("change_playlist_fokus", new FocusToggleAction(this));
            // Sample-player slots are bound only when feature 19 is available. All slot actions
            // share one button array; each slot gets an "on" action built with 401 and an "off"
            // action built with 402.
            if (NativeAudioPlayer.isFeatureAvailable(19)) {
                ShortcutToggleButton ashortcuttogglebutton[] = DualSoundPlayer.getInstance().getCrossfader().getCrossfadeSlider().getSampleplayerPanel().getSlotsPanel().getSlotButtons();
                bind("sampleplayer.slot1_on", new SampleSlot1OnAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot1_off", new OptionZeroClickAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot2_on", new Slot1ClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot2_off", new ClickRelayActionOne(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot3_on", new DelayedClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot3_off", new SampleSlot3OffAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot4_on", new ClickSlotAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot4_off", new MouseClickAction3(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot5_on", new SampleSlot5OnAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot5_off", new SampleSlot5OffAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot6_on", new SimulatedClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot6_off", new Button5ClickAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot7_on", new SampleSlot7OnAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot7_off", new TriggerPadAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot8_on", new ButtonClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot8_off", new SampleSlot8OffAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot9_on", new MouseClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot9_off", new SampleSlot9OffAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot10_on", new SlotTenClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot10_off", new ClickDispatchAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot11_on", new SampleSlot11OnAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot11_off", new Button10ClickAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot12_on", new SamplePadAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot12_off", new TriggerSlotAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot13_on", new MouseEventAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot13_off", new ClickRelayActionThree(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot14_on", new Slot13Action(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot14_off", new OptionThirteenClickAction(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot15_on", new Slot14ClickAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot15_off", new ClickRelayActionTwo(this, 402, ashortcuttogglebutton));
                bind("sampleplayer.slot16_on", new ButtonPressAction(this, 401, ashortcuttogglebutton));
                bind("sampleplayer.slot16_off", new ClickButtonAction(this, 402, ashortcuttogglebutton));
            }
            bind("fa.focus_quicksearch", new FocusQuickSearchAction(this));
        }
    }

    /**
     * Returns the live map, not a copy, so a put by a caller changes what every component bound
     * through bindTo sees.
     */
    public final ActionMap getActionMap() {
        return actionMap;
    }

    /**
     * Installs this shared map as the component's action map; the component's input map still
     * decides which keystrokes resolve to these names.
     */
    public final void bindTo(JComponent jcomponent) {
        jcomponent.setActionMap(actionMap);
    }

    /**
     * A later put under the same name replaces the earlier action.
     */
    private void bind(String s, Action action) {
        actionMap.put(s, action);
    }

    /**
     * Cached by getController; null until first resolved.
     */
    private SoundPlayerPanel controller;
    private ActionMap actionMap;
    /**
     * Mixer section for this deck, read by the action classes to reach its buttons and sliders.
     */
    AbstractSoundPanel deckView;
    /**
     * 1 means the left deck; every other value is handled as the right deck.
     */
    int deck;
    /**
     * State flags shared with the action objects; for example EqHighKillOffAction clears
     * searching.
     */
    boolean pitchBent;
    boolean cueEnabled;
    boolean fxEnabled;
    boolean searching;
    boolean looping;
    boolean muted;
    boolean talkoverOn;
    boolean killEnabled;
    boolean shuttleActive;

}
