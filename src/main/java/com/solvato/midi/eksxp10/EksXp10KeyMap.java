/*
 * Default EKS XP10 key map: each MidiShortMessage, built with first argument 0 and a note-on,
 * control-change or pitch-bend status, is put against an ActionType. Buttons are told apart by
 * note number, the pitch fader by the pitch-bend status alone, and the jogwheel by control-change
 * numbers 96 and 97.
 */
package com.solvato.midi.eksxp10;

import java.util.HashMap;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

public final class EksXp10KeyMap extends MidiKeyMap {

	static {
		final int value = 0;
		
		new MidiShortMessage( value, noteOnStatus, 35);
		new MidiShortMessage( value, noteOnStatus, 36);
	}
	
	/**
	 * deviceName goes to MidiKeyMap unchanged; EksXp10MidiReceiver passes "eks_xp10".
	 */
	public EksXp10KeyMap(String deviceName) {
		super(deviceName);
	}

	protected final void createDefaultMap() {
		// Each call replaces midiStrokes with a fresh map, discarding any earlier mapping before
		// the defaults are added.
		midiStrokes = new HashMap();

		MidiShortMessage playStroke = new MidiShortMessage(0, noteOnStatus, 22);
		MidiShortMessage cueStroke = new MidiShortMessage(0, noteOnStatus, 21);
		
		put( playStroke, ActionType.ACTION_SP_PLAY);
		put( cueStroke, ActionType.ACTION_SP_CUE);

		// No third argument here, so the key is the pitch-bend status alone.
		put( new MidiShortMessage(0, pitchBendStatus), ActionType.ACTION_SP_PITCH_FADER);
		put( new MidiShortMessage(0, noteOnStatus, 7), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
		put( new MidiShortMessage(0, noteOnStatus, 8), ActionType.ACTION_SP_PITCH_SHOW_CONFIG_DIALOG);
		put( new MidiShortMessage(0, noteOnStatus, 11), ActionType.ACTION_SP_PITCH_VALUE_UP);
		put( new MidiShortMessage(0, noteOnStatus, 15), ActionType.ACTION_SP_PITCH_VALUE_DOWN);
		put( new MidiShortMessage(0, noteOnStatus, 12), ActionType.ACTION_SP_SEARCH_BACKWARD);
		put( new MidiShortMessage(0, noteOnStatus, 13), ActionType.ACTION_SP_SEARCH_FORWARD);

		put( new MidiShortMessage(0, noteOnStatus, 10), ActionType.ACTION_GUI_SHOW_MENU);
		put( new MidiShortMessage(0, noteOnStatus, 1), ActionType.ACTION_GUI_CHANGE_PLAYER_FOCUS);
		
		// Two control-change numbers, 96 and 97, both resolve to ACTION_SP_JOGWHEEL, so either
		// message reaches the same wheel action.
		final MidiShortMessage VJMode = new MidiShortMessage(0, controlChangeStatus, 96);
		put( VJMode , ActionType.ACTION_SP_JOGWHEEL);
		final MidiShortMessage VJModeJogWheel = new MidiShortMessage(0, controlChangeStatus, 97);
		put( VJModeJogWheel , ActionType.ACTION_SP_JOGWHEEL);

		//Loop
		final MidiShortMessage setLoopInStroke = new MidiShortMessage(0, noteOnStatus, 16);
		final  MidiShortMessage  setLoopOutStroke = new MidiShortMessage(0, noteOnStatus, 17);
		final  MidiShortMessage  loopActivateStroke = new MidiShortMessage(0, noteOnStatus, 18);

		put( setLoopInStroke, ActionType.ACTION_SP_SET_LOOP_IN);
		put( setLoopOutStroke, ActionType.ACTION_SP_SET_LOOP_OUT);
		put( loopActivateStroke, ActionType.ACTION_SP_SET_LOOP_ACTIVATE);

		
		
		//break and spinup
		final MidiShortMessage breakAndSpinupStroke = new MidiShortMessage(0, noteOnStatus, 20);
		put( breakAndSpinupStroke, ActionType.ACTION_SP_BREAK_AND_SPIN_UP);
		
		
		//ToolSwitchPanel
		final  MidiShortMessage  switchToolSwitch = new MidiShortMessage(0, noteOnStatus, 2);
		put( switchToolSwitch, ActionType.ACTION_GUI_CHANGE_TOOLSWITCHPANEL);

	    // Notes 3, 4 and 5 select sampler slots 1 to 3, which the SamplePlayerSlot actions switch
	    // on or off by the message's data2.
	    put( new MidiShortMessage(0, noteOnStatus, 3), ActionType.ACTION_SAMPLEPLAYER_SLOT_1);
		final  MidiShortMessage  switchSamplePlayerSlot2 = new MidiShortMessage(0, noteOnStatus, 4);
		put( switchSamplePlayerSlot2, ActionType.ACTION_SAMPLEPLAYER_SLOT_2);
		
		
		
		final  MidiShortMessage  switchSamplePlayerSlot3 = new MidiShortMessage(0, noteOnStatus, 5);
		put( switchSamplePlayerSlot3, ActionType.ACTION_SAMPLEPLAYER_SLOT_3);
	}
}
