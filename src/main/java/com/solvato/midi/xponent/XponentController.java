/*
 * Maps Xponent controller input onto the player and mixer UI. createDefaultActions builds one
 * action object per control and registers each under an ActionType key. The action classes call
 * back into this controller for sound player panels, timers and MIDI output. The jogwheel methods
 * turn 7-bit wheel values, split at 64, into either a pitch or time-stretch value or single-frame
 * search steps, and the frame search keeps an accumulated wheel distance between messages.
 * cueOnAction and cueOffAction are the note-on messages the cue actions send back to the device.
 */
package com.solvato.midi.xponent;

import javax.sound.midi.Receiver;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Timer;

import com.solvato.main.view.MainWindow;

import solvato.ActionType;
import solvato.MidiConsoleMapper;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.SoundPlayerPanel;

/**
 * MIDI console mapper for the M-Audio Xponent controller.
 */
public final class XponentController
    extends MidiConsoleMapper
{
    /**
     * Cue on message sent to the Xponent Controller.
     */
    public static final MidiShortMessage cueOnAction =
        new MidiShortMessage(0,MidiKeyMap.noteOnStatus,22);
    
    /**
     * Cue off message sent to the Xponent Controller.
     */
    public static final MidiShortMessage cueOffAction =
        new MidiShortMessage(0,MidiKeyMap.noteOnStatus,21);
    
    // Control change messages built at class load but not kept.
    static
    {
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 97);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 98);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
        new MidiShortMessage(0, MidiKeyMap.controlChangeStatus, 99);
    }
    
    /**
     * Last resolved SoundPlayerPanel.
     */
    private SoundPlayerPanel cachedPanel;
    
    /**
     * CONSTRUCTOR:
     *
     * @param _receiver _receiver
     * @param _deckNumber _deckNumber
     */
    public XponentController(final Receiver _receiver, final int _deckNumber)
    {
        // The base class is given the receiver and the number 1. The three tuning fields are
        // assigned before initConsoleButtons, so they already hold these values when it runs.
        super(_receiver, 1);
        // 2.0 is the smallest pitch change per jogwheel message, and 50 is the wheel distance
        // jogwheelForFrameSearching must accumulate for one frame step.
        jogwheelPitchOffset = 2.0d;
        jogwheelFrameSearchThreshold = 50;
        pitchRangeScale = 5;
        initConsoleButtons();
    }
    
    /**
     * Pitch fader action.
     */
    @Override protected final void _pitch()
    {
        Action _action = new PitchFaderAction(this);
        put(ActionType.ACTION_SP_PITCH_FADER, _action);
    }
    
    /**
     * POST: All default actions initialized.
     */
    @Override protected final void createDefaultActions()
    {
        // SoundPlayer controls: Play, Stop
        _play();
        // Play and cue are wired first. _stop registers CueAction under ACTION_SP_CUE rather than
        // a stop action.
        _stop();
        
        // _eq registers the high, mid and low EQ faders. The effect faders that follow are put
        // straight into actionMap.
        _eq();
        Action _action = new CutoffAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EFFECTS_CUTOFF, _action);
        _action = new FlangerAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EFFECTS_FLANGER, _action);
        _action = new ResonanceAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EFFECTS_RESONANCE, _action);
        _pitch();
        _flanger_onoff();
        _cutoff_onoff();
        _resonance_onoff();
        // VolumeSlider
        _volume();
        // Crossfader
        _crossfader();
        // GainSlider
        _action = new GainAction(this);
        actionMap.put(ActionType.ACTION_MIXER_GAIN, _action);
        // HighKillAction and MidKillAction flip their EQ kill toggle on every routed message,
        // using the mixer's left or right panel for player 1 or 2.
        HighKillAction _actionX = new HighKillAction(this);
        put(ActionType.ACTION_MIXER_EQ_HIGH_KILL, _actionX);
        MidKillAction _actionX2 = new MidKillAction(this);
        put(ActionType.ACTION_MIXER_EQ_MID_KILL, _actionX2);
        LowKillAction _actionX3 = new LowKillAction(this);
        put(ActionType.ACTION_MIXER_EQ_LOW_KILL, _actionX3);
        //MixerMuteButton
        _mute();
        // The jogwheel, search and loop handlers that follow call back into jogwheelForPitching,
        // jogwheelForFrameSearching, searchBackwardTimers and the panel lookups.
        _jogwheel();
        _searchForward();
        _searchBackward();
        _setLoopIn();
        _setLoopOut();
        LoopActivateAction _actionX4 = new LoopActivateAction(this);
        put(ActionType.ACTION_SP_SET_LOOP_ACTIVATE, _actionX4);
        _monitorSwitch();
        PflMixAction _actionX5 = new PflMixAction(this);
        put(ActionType.ACTION_MIXER_PFL_MIX, _actionX5);
        _pitchValueFineUp();
        _pitchValueFineDown();
        _pitchBendUp();
        _pitchBendDown();
        _sampler();
        _syncBPM();
        
        // VIEW actions.
        Action show_mixer    = createActionGUIShowMixer();
        // The three view actions come from inherited factory methods and are registered afterwards
        // under their GUI and direct-play keys.
        Action toggle_fa     = createActionGUIShowFileArchive();
        Action direct_play   = createDirectPlayAction();
        
        // VIEW actions.
        put(ActionType.ACTION_GUI_SHOW_MIXER, show_mixer);
        put(ActionType.ACTION_GUI_SHOW_FILEARCHIVE, toggle_fa);
        put(ActionType.ACTION_SP_DIRECT_PLAY, direct_play);
    }
    
    //MIXER
    /**
     * Overrides: _volume
     */
    @Override protected final void _volume()
    {
        // VolumeAction scales the 7-bit value by 10000/128, so 64 becomes 5000.0 and 127 becomes
        // 9921.875 on the player's volume slider.
        Action _action = new VolumeAction(this);
        actionMap.put(ActionType.ACTION_MIXER_VOLUME, _action);
    }
    
    /**
     * Overrides: _pitchValueFineUp
     */
    @Override protected final void _pitchValueFineUp()
    {
        Action _action = new PitchValueUpAction(this);
        put(ActionType.ACTION_SP_PITCH_VALUE_UP, _action);
    }
    
    /**
     * Overrides: _pitchValueFineDown
     */
    @Override protected final void _pitchValueFineDown()
    {
        Action _action = new PitchValueDownAction(this);
        put(ActionType.ACTION_SP_PITCH_VALUE_DOWN, _action);
    }
    
    /**
     * Overrides: _mute
     */
    @Override protected final void _mute()
    {
        // MuteAction sets the mute button from the command itself: note-on selects it and any
        // other command clears it. Mute is therefore on only between a note-on and the next
        // message.
        Action _action = new MuteAction(this);
        put(ActionType.ACTION_MIXER_MUTE, _action);
    }
    
    /**
     * MAUDIO Xponent Equalizer
     */
    @Override protected final void _eq()
    {
        Action _action = new EqHighAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_HIGH, _action);
        _action = new EqMidAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_MID, _action);
        _action = new EqLowAction(this);
        actionMap.put(ActionType.ACTION_MIXER_EQ_LOW, _action);
    }
    
    /// MIXER FX
    /**
     * Cutoff on/off action.
     */
    @Override protected final void _cutoff_onoff()
    {
        Action _action = new CutoffOnOffAction(this);
        put(ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF, _action);
    }
    
    /**
     * Resonance on/off action.
     */
    @Override protected final void _resonance_onoff()
    {
        Action _action = new ResonanceOnOffAction(this);
        put(ActionType.ACTION_MIXER_EFFECTS_RESONANCE_ONOFF, _action);
    }
    
    /**
     * MIDI Mapping for MAUDIO Xponent Controller "Flanger ON/OFF"
     */
    @Override protected final void _flanger_onoff()
    {
        Action _action = new FlangerOnOffAction(this);
        put(ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF, _action);
    }
    
    /**
     * Loop In!
     */
    @Override public final void _setLoopIn()
    {
        Action _action = new SetLoopInAction(this);
        put(ActionType.ACTION_SP_SET_LOOP_IN, _action);
    }
    
    /**
     * Loop Out!
     */
    @Override public final void _setLoopOut()
    {
        Action _action = new SetLoopOutAction(this);
        put(ActionType.ACTION_SP_SET_LOOP_OUT, _action);
    }
    
    /**
     * Cue pressed and released actions.
     */
    @Override protected final void _cue()
    {
        // The press and release handlers share the controller's enabled flag. Press acts only
        // while the flag is clear and then sets it; release clears it.
        Action _action = new CuePressedAction(this);
        put(ActionType.ACTION_SP_CUE_PRESSED, _action);
        _action = new CueReleasedAction(this);
        put(ActionType.ACTION_SP_CUE_RELEASED, _action);
    }
    
    /**
     * Overrides: _play
     */
    @Override protected final void _play()
    {
        Action _action = new PlayAction(this);
        put(ActionType.ACTION_SP_PLAY, _action);
    }
    
    /**
     * Cue action.
     */
    @Override protected final void _stop()
    {
        Action _action = new CueAction(this);
        put(ActionType.ACTION_SP_CUE, _action);
    }
    
    /**
     * @return ActionMap
     */
    @Override
    public final ActionMap getActionMap()
    {
        // Returns the map filled by the registrations above. XponentMidiOutput obtains its actions
        // through this method.
        return actionMap;
    }
    
    /**
     * @return the SoundPlayerPanel according to the loaded deck!
     * @param playerID playerID, -1 for the last resolved panel
     */
    public final SoundPlayerPanel getCachedSoundPlayerPanel(final int playerID)
    {
        // ID 1 resolves player 1, and any other ID except -1 resolves player 2; either result is
        // stored. -1 reuses the last resolved panel, falling back to player 1 if none has been
        // resolved yet. For example, a call with 2 followed by a call with -1 returns player 2
        // both times.
        if (playerID != -1)
        {
            if (playerID == 1)
            {
                cachedPanel =
                    MainWindow.getInstance().getMainView().getPlayer1();
            }
            else
            {
                cachedPanel =
                    MainWindow.getInstance().getMainView().getPlayer2();
            }
        }
        else
        {
            if (cachedPanel == null)
            {
                cachedPanel =
                    MainWindow.getInstance().getMainView().getPlayer1();
            }
        }
        return cachedPanel;
    }
    
    /**
     * SearchForward
     */
    @Override protected final void _searchForward()
    {
        Action _action = new SearchForwardAction(this);
        actionMap.put(ActionType.ACTION_SP_SEARCH_FORWARD, _action);
    }
    
    /**
     * SearchBackwardAction
     */
    @Override protected final void _searchBackward()
    {
        Action _action = new SearchBackwardAction(this);
        actionMap.put(ActionType.ACTION_SP_SEARCH_BACKWARD, _action);
    }
    
    /**
     * MonitorSwitchAction
     */
    @Override protected final void _monitorSwitch()
    {
        Action _action = new MonitorSwitchAction(this);
        actionMap.put(ActionType.ACTION_MIXER_MONITOR_ONOFF, _action);
    }
    
    /**
     * jogwheelForPitching
     * @param playerID playerID
     * @param _msg _msg
     */
    @Override protected final synchronized void jogwheelForPitching(
        final int playerID,
        final MidiShortMessage _msg)
    {
        int value = _msg.getMessage().getData2();
        // pitchTimers holds one timer per player at index playerID - 1. Stopping the timer here
        // and starting it again below restarts its delay on every wheel message.
        Timer pitchTimer = pitchTimers[playerID-1];
        if (pitchTimer.isRunning())
        {
            pitchTimer.stop();
        }
        SoundPlayerPanel spp =
            getSoundPlayerPanelByPlayerID(playerID);
        // The new value starts from the panel's getVolumeLevel() plus 100, and the wheel then adds
        // or subtracts an offset.
        double pitchValue = spp.getVolumeLevel() + 100.0d;
        double fix = 0.0d;
        // Values from 65 turn the wheel forward, values up to 64 backward.
        if (value >= 65)
        {
            // The forward offset is jogwheelPitchOffset plus (value - 65) * 50 / 62 in integer
            // division. For example, value 70 gives 2.0 + 250 / 62 = 2.0 + 4 = 6.0, and value 127
            // gives 52.0.
            fix = jogwheelPitchOffset;
            fix += ((value - 65) * 50) / 62;
            pitchValue += fix;
        }
        else
        {
            // The backward offset mirrors this over 64 steps: value 64 gives -2.0, value 60 gives
            // -2.0 - 200 / 64 = -5.0, and value 0 gives -52.0.
            fix = -jogwheelPitchOffset;
            fix += -(((64 - value) * 50) / 64);
            pitchValue += fix;
        }
        pitchTimer.start();
        // If the always-pitch preference is off and the waveform view is in pitch mode 1, the
        // value goes to setTimeStretch. Otherwise setPitch receives it.
        if (
           (!MidiPreferences_xponent.getInstance().isUseAlwaysPitchModeForJogwheels()) &&
           (spp.getWaveformView().getPitchMode() == 1))
        {
            spp.getPlayer().setTimeStretch(pitchValue);
        }
        else spp.getPlayer().setPitch(pitchValue);
    }
    
    /**
     * Overrides: _pitchBendUp
     */
    @Override protected final void _pitchBendUp()
    {
        Action _action = new PitchBendUpAction(this);
        put(ActionType.ACTION_SP_PITCH_BEND_UP, _action);
    }
    
    /**
     * Overrides: _pitchBendDown
     */
    @Override protected final void _pitchBendDown()
    {
        Action _action = new PitchBendDownAction(this);
        put(ActionType.ACTION_SP_PITCH_BEND_DOWN, _action);
    }
    
    /**
     * jogwheelForFrameSearching
     * @param playerID playerID
     * @param _msg _msg
     */
    @Override protected final void jogwheelForFrameSearching(final int playerID, final MidiShortMessage _msg)
    {
        int value = _msg.getMessage().getData2();
        
        boolean forward = true;
        // Values above 64 count forward, and 64 or below count backward. Both add their distance
        // from 64 to frameSearchAccumulator, so the direction of the message that crosses the
        // threshold decides the step. For example, 70 adds 6, so nine such messages reach 54 and
        // step forward.
        if (value > 64)
        {
            frameSearchAccumulator += (value - 64);
            forward = true;
        }
        else
        {
            frameSearchAccumulator += (64 - value);
            forward = false;
        }
        // Step one frame once enough wheel movement has accumulated.
        if (frameSearchAccumulator >= jogwheelFrameSearchThreshold)
        {
            // The accumulator resets to 0 after each step, so any excess distance (4 in that
            // example) is dropped. Forward calls the volume fader's searchForward, and backward
            // calls the gain slider's trigger.
            frameSearchAccumulator = 0;
            if (forward)
            {
                getSoundPlayerPanelByPlayerID(playerID).getVolumeFader().searchForward();
            }
            else
            {
                getSoundPlayerPanelByPlayerID(playerID).getGainSlider().trigger();
            }
        }
    }
    
    /**
     * Jogwheel action.
     */
    @Override protected final void _jogwheel()
    {
        // JogwheelAction chooses between the two jogwheel methods above from the panel's play and
        // pause state.
        Action _action = new JogwheelAction(this);
        put(ActionType.ACTION_SP_JOGWHEEL, _action);
    }
}
