/*
 * Builds the default table that turns the console's control-change messages into player, mixer,
 * GUI and MIDI-mode actions. Most controls come as a pair of entries that differ only in the first
 * constructor argument (1 or 2) and the last argument; for example, play is 8 on one side and 2 on
 * the other. Shared controls such as the crossfader (49), the eq/fx panel switch (10) and the
 * console-mode switch (4) use the shorter constructor without that first argument. The
 * pitch/volume swap preference decides which controller pair sends absolute values and which sends
 * increments. That preference is read only while the map is built, so a later change takes effect
 * only when createDefaultMap runs again.
 */
package com.solvato.midi.herculesdjconsole;

import java.util.HashMap;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

public class HerculesConsoleKeyMap extends MidiKeyMap {

	public HerculesConsoleKeyMap(String name) {
		super(name);
	}
	
	@Override
	protected void createDefaultMap() {
		// Replaces the map outright, so entries from an earlier build are dropped rather than
		// merged with the new ones.
		midiStrokes = new HashMap<MidiShortMessage, ActionType>();
		// play and cue
		put(new MidiShortMessage(1, 0, controlChangeStatus, 8), ActionType.ACTION_SP_PLAY);
		put(new MidiShortMessage(2, 0, controlChangeStatus, 2), ActionType.ACTION_SP_PLAY);
		put(new MidiShortMessage(1, 0, controlChangeStatus, 9), ActionType.ACTION_SP_CUE);
		put(new MidiShortMessage(2, 0, controlChangeStatus, 3), ActionType.ACTION_SP_CUE);
		
		//pitch or panel volume
		MidiShortMessage p1vPitch = new MidiShortMessage(1, 0, controlChangeStatus,50);
		MidiShortMessage p2vPitch = new MidiShortMessage(2, 0, controlChangeStatus,51);
		// When swapped, the absolute controls 50/51 drive mixer volume, and the increments on
		// 52/53 (below) drive pitch. Otherwise 50/51 drive the pitch fader and 52/53 step the
		// volume. The two branches must be kept in step so that each side keeps exactly one
		// absolute control and one incremental control.
		if( MidiPreferences_HerculesConsole.getInstance().isSwapPitchVolume() ) {
			put( p1vPitch , ActionType.ACTION_MIXER_VOLUME );
			put( p2vPitch , ActionType.ACTION_MIXER_VOLUME );
		} else {
			put( p1vPitch , ActionType.ACTION_SP_PITCH_FADER );
			put( p2vPitch , ActionType.ACTION_SP_PITCH_FADER );
		}
		
		//bend up or down
		put(new MidiShortMessage(1, 0, controlChangeStatus,19), ActionType.ACTION_SP_PITCH_BEND_UP);
		put(new MidiShortMessage(2, 0, controlChangeStatus,23), ActionType.ACTION_SP_PITCH_BEND_UP);
		put(new MidiShortMessage(1, 0, controlChangeStatus,20), ActionType.ACTION_SP_PITCH_BEND_DOWN);
		put(new MidiShortMessage(2, 0, controlChangeStatus,24), ActionType.ACTION_SP_PITCH_BEND_DOWN);

		// pitch or volume increment
		MidiShortMessage p1vInc = 	new MidiShortMessage(1, 0, controlChangeStatus, 52);
		MidiShortMessage p2vInc = 	new MidiShortMessage(2, 0, controlChangeStatus, 53);
		// Mirrors the branch above, so each action stays on exactly one of the two controller
		// pairs.
		if( MidiPreferences_HerculesConsole.getInstance().isSwapPitchVolume() ) {
			put( p1vInc , ActionType.ACTION_SP_PITCH_INCREMENTAL );
			put( p2vInc , ActionType.ACTION_SP_PITCH_INCREMENTAL );
		} else {
			put( p1vInc , ActionType.ACTION_MIXER_VOLUME_INCREMENTAL );
			put( p2vInc , ActionType.ACTION_MIXER_VOLUME_INCREMENTAL );
		}
		
		// Search is mapped as 12 forward and 11 backward on one side, and 6 forward and 5 backward
		// on the other. The numbering order differs per side, so check both entries when
		// remapping.
		put(new MidiShortMessage(1, 0, controlChangeStatus,12), ActionType.ACTION_SP_SEARCH_FORWARD);
		put(new MidiShortMessage(2, 0, controlChangeStatus,6), ActionType.ACTION_SP_SEARCH_FORWARD);
		put(new MidiShortMessage(1, 0, controlChangeStatus,11), ActionType.ACTION_SP_SEARCH_BACKWARD);
		put(new MidiShortMessage(2, 0, controlChangeStatus,5), ActionType.ACTION_SP_SEARCH_BACKWARD);
		
		// load selected file
		put(new MidiShortMessage(1, 0, controlChangeStatus,27), ActionType.ACTION_SP_LOAD_SELECTED_FILE);
		put(new MidiShortMessage(2, 0, controlChangeStatus,28), ActionType.ACTION_SP_LOAD_SELECTED_FILE);
		
		// eq high, mid, low
		put(new MidiShortMessage(1, 0, controlChangeStatus,48), ActionType.ACTION_MIXER_EQ_HIGH);
		put(new MidiShortMessage(2, 0, controlChangeStatus,45), ActionType.ACTION_MIXER_EQ_HIGH);
		put(new MidiShortMessage(1, 0, controlChangeStatus,47), ActionType.ACTION_MIXER_EQ_MID);
		put(new MidiShortMessage(2, 0, controlChangeStatus,44), ActionType.ACTION_MIXER_EQ_MID);
		put(new MidiShortMessage(1, 0, controlChangeStatus,46), ActionType.ACTION_MIXER_EQ_LOW);
		put(new MidiShortMessage(2, 0, controlChangeStatus,43), ActionType.ACTION_MIXER_EQ_LOW);
		
		// mixer crossfader
		put(new MidiShortMessage(0, controlChangeStatus, 49), ActionType.ACTION_MIXER_CROSSFADER);
		
		// monitor
		put(new MidiShortMessage(1, 0, controlChangeStatus,21), ActionType.ACTION_MIXER_MONITOR_ONOFF);
		put(new MidiShortMessage(2, 0, controlChangeStatus,25), ActionType.ACTION_MIXER_MONITOR_ONOFF);
		
		//jogwheels
		put(new MidiShortMessage(1, 0, controlChangeStatus,54), ActionType.ACTION_SP_JOGWHEEL);
		put(new MidiShortMessage(2, 0, controlChangeStatus,55), ActionType.ACTION_SP_JOGWHEEL);
		

		// mixer eq kill
		put(new MidiShortMessage(1, 0, controlChangeStatus,13), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
		put(new MidiShortMessage(1, 0, controlChangeStatus,14), ActionType.ACTION_MIXER_EQ_MID_KILL);
		put(new MidiShortMessage(1, 0, controlChangeStatus,15), ActionType.ACTION_MIXER_EQ_LOW_KILL);
		put(new MidiShortMessage(2, 0, controlChangeStatus,16), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
		put(new MidiShortMessage(2, 0, controlChangeStatus,17), ActionType.ACTION_MIXER_EQ_MID_KILL);
		put(new MidiShortMessage(2, 0, controlChangeStatus,18), ActionType.ACTION_MIXER_EQ_LOW_KILL);

		// toggle-buttons
		put(new MidiShortMessage(1, 0, controlChangeStatus, 7), ActionType.ACTION_MIDI_CHANGE_THREE_BUTTONS_MODE);
		put(new MidiShortMessage(2, 0, controlChangeStatus, 1), ActionType.ACTION_MIDI_CHANGE_THREE_BUTTONS_MODE);
		// mixer panel (eq/fx)
		put(new MidiShortMessage(0, controlChangeStatus,10), ActionType.ACTION_GUI_CHANGE_TOOLSWITCHPANEL);
		// change mode
		put(new MidiShortMessage(0, controlChangeStatus, 4), ActionType.ACTION_MIDI_CHANGE_CONSOLE_MODE);
		
		// pitch/time switch
		put(new MidiShortMessage(1, 0, controlChangeStatus,22), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
		put(new MidiShortMessage(2, 0, controlChangeStatus,26), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
	}

}
