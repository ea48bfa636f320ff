/*
 * Builds the default table that maps incoming MIDI control-change messages to player, mixer,
 * sampler, playlist and GUI actions. Most actions are bound twice: once by a four-argument message
 * whose first argument is 1, and once by one whose first argument is 2, each with its own control
 * number. Controls such as crossfader, master volume, pan and talkover use the three-argument form
 * and are bound once. The console preference for swapping pitch and volume is read while the table
 * is built, so it decides which faders drive pitch and which drive volume.
 */
package solvato;

import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;

import java.util.HashMap;

public final class ConsoleKeyMap extends MidiKeyMap
{

	public ConsoleKeyMap(String groupName)
	{
		super(groupName);
	}

	

	/**
	 * Starts from a new empty midiStrokes map, so whatever it held before is dropped, then adds
	 * one entry per control. Every key here uses controlChangeStatus, so only control-change
	 * messages get bindings.
	 */
	@Override
	protected final void createDefaultMap()
	{
		//Play
		midiStrokes	= new HashMap<>();
		// Play pairs control 11 under first argument 1 with control 35 under first argument 2;
		// most pairs below follow this layout with different numbers.
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 11), ActionType.ACTION_SP_PLAY);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 35), ActionType.ACTION_SP_PLAY);
		//Encue
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 12), ActionType.ACTION_SP_ENCUE);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 36), ActionType.ACTION_SP_ENCUE);
		//Cue
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 13), ActionType.ACTION_SP_CUE);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 37), ActionType.ACTION_SP_CUE);
		//Pitch fader
		MidiShortMessage pitchKey1 = new MidiShortMessage(1, 0, controlChangeStatus, 49);
		MidiShortMessage pitchKey2 = new MidiShortMessage(2, 0, controlChangeStatus, 59);
		// With the swap preference on, faders 49 and 59 send volume and faders 50 and 60, bound
		// further down, send pitch; with it off, 49/59 drive pitch and 50/60 drive volume. The
		// preference is read again at each of these points, so all four bindings agree only if it
		// does not change while the map is built.
		if (MidiPreferences_HerculesConsole.getInstance().isSwapPitchVolume())
		{
			this.put(pitchKey1, ActionType.ACTION_MIXER_VOLUME);
			this.put(pitchKey2, ActionType.ACTION_MIXER_VOLUME);
		} else {
			this.put(pitchKey1, ActionType.ACTION_SP_PITCH_FADER);
			this.put(pitchKey2, ActionType.ACTION_SP_PITCH_FADER);
		}
		//Pitch reset
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 17), ActionType.ACTION_SP_PITCH_RESET);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 32), ActionType.ACTION_SP_PITCH_RESET);
		//Next
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 10), ActionType.ACTION_SP_SEARCH_FORWARD);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 34), ActionType.ACTION_SP_SEARCH_FORWARD);
		//Previous
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 9), ActionType.ACTION_SP_SEARCH_BACKWARD);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 33), ActionType.ACTION_SP_SEARCH_BACKWARD);
		//Load files
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 18), ActionType.ACTION_SP_LOAD_SELECTED_FILE);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 22), ActionType.ACTION_SP_LOAD_SELECTED_FILE);
		//EQ
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 52), ActionType.ACTION_MIXER_EQ_HIGH);
		// EQ knobs use 52 to 54 under first argument 1 and 62 to 64 under first argument 2, in
		// high, mid, low order.
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 62), ActionType.ACTION_MIXER_EQ_HIGH);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 53), ActionType.ACTION_MIXER_EQ_MID);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 63), ActionType.ACTION_MIXER_EQ_MID);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 54), ActionType.ACTION_MIXER_EQ_LOW);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 64), ActionType.ACTION_MIXER_EQ_LOW);
		//Crossfader
		this.put(new MidiShortMessage(0, controlChangeStatus, 57), ActionType.ACTION_MIXER_CROSSFADER);
		//Volume
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 50), MidiPreferences_HerculesConsole.getInstance().isSwapPitchVolume() ? ActionType.ACTION_SP_PITCH_FADER : ActionType.ACTION_MIXER_VOLUME);
		// Same swap rule as above, e.g. with the preference on, control 60 is bound to the pitch
		// fader instead of volume.
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 60), MidiPreferences_HerculesConsole.getInstance().isSwapPitchVolume() ? ActionType.ACTION_SP_PITCH_FADER : ActionType.ACTION_MIXER_VOLUME);
		//Mastervolume
		this.put(new MidiShortMessage(0, controlChangeStatus, 56), ActionType.ACTION_MIXER_MASTER_VOLUME);
		//PFL-Mix
		this.put(new MidiShortMessage(0, controlChangeStatus, 58), ActionType.ACTION_MIXER_PFL_MIX);
		//Pan
		this.put(new MidiShortMessage(0, controlChangeStatus, 55), ActionType.ACTION_MIXER_PAN);
		//Source
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 19), ActionType.ACTION_MIXER_SOURCE);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 23), ActionType.ACTION_MIXER_SOURCE);
		//Gain
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 51), ActionType.ACTION_MIXER_GAIN);
		// Gain uses 51 and 61, next to the EQ and volume controls of each side.
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 61), ActionType.ACTION_MIXER_GAIN);
		//Jogwheel
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 47), ActionType.ACTION_SP_JOGWHEEL);
		// The two jog wheels use adjacent controls 47 and 48.
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 48), ActionType.ACTION_SP_JOGWHEEL);
		//EQ Kill
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 14), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
		// Kill switches are not paired line by line: first argument 1 uses controls 14 to 16 and
		// first argument 2 uses 38 to 40, each in high, mid, low order.
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 15), ActionType.ACTION_MIXER_EQ_MID_KILL);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 16), ActionType.ACTION_MIXER_EQ_LOW_KILL);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 38), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 39), ActionType.ACTION_MIXER_EQ_MID_KILL);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 40), ActionType.ACTION_MIXER_EQ_LOW_KILL);
		//Sync BPM
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 7), ActionType.ACTION_SP_SYNC_BPM);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 31), ActionType.ACTION_SP_SYNC_BPM);
		//Change Mode
		this.put(new MidiShortMessage(0, controlChangeStatus, 4), ActionType.ACTION_MIDI_CHANGE_CONSOLE_MODE);
		//Switch Pitch/Time
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 8), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 21), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
		
		//Sampleplayer buttons
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 1), ActionType.ACTION_SAMPLEPLAYER_SLOT_1);
		// Twelve sampler slots: slots 1 to 6 use first argument 1 with controls 1 to 6, and slots
		// 7 to 12 use first argument 2 with controls 25 to 30.
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 2), ActionType.ACTION_SAMPLEPLAYER_SLOT_2);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 3), ActionType.ACTION_SAMPLEPLAYER_SLOT_3);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 4), ActionType.ACTION_SAMPLEPLAYER_SLOT_4);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 5), ActionType.ACTION_SAMPLEPLAYER_SLOT_5);
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 6), ActionType.ACTION_SAMPLEPLAYER_SLOT_6);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 25), ActionType.ACTION_SAMPLEPLAYER_SLOT_7);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 26), ActionType.ACTION_SAMPLEPLAYER_SLOT_8);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 27), ActionType.ACTION_SAMPLEPLAYER_SLOT_9);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 28), ActionType.ACTION_SAMPLEPLAYER_SLOT_10);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 29), ActionType.ACTION_SAMPLEPLAYER_SLOT_11);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 30), ActionType.ACTION_SAMPLEPLAYER_SLOT_12);
		
		//Monitor
		this.put(new MidiShortMessage(1, 0, controlChangeStatus, 20), ActionType.ACTION_MIXER_MONITOR_ONOFF);
		this.put(new MidiShortMessage(2, 0, controlChangeStatus, 24), ActionType.ACTION_MIXER_MONITOR_ONOFF);
		
		//Misc
		this.put(new MidiShortMessage(0, controlChangeStatus, 41), ActionType.ACTION_SP_BREAK_AND_SPIN_UP);
		
		//Browsing
		this.put(new MidiShortMessage(0, controlChangeStatus, 43), ActionType.ACTION_PL_SELECT_NEXT_ROW_IN_FOCUSED_PLAYLIST);
		// Control 43 selects the next row and control 42 the previous row in whichever playlist
		// has focus.
		this.put(new MidiShortMessage(0, controlChangeStatus, 42), ActionType.ACTION_PL_SELECT_PREVIOUS_ROW_IN_FOCUSED_PLAYLIST);
		
		//Player focus
		this.put(new MidiShortMessage(0, controlChangeStatus, 44), ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1);
		// Controls 44 and 45 move GUI player focus to player 1 and player 2.
		this.put(new MidiShortMessage(0, controlChangeStatus, 45), ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2);
		
		//Talkover
		this.put(new MidiShortMessage(0, controlChangeStatus, 46), ActionType.ACTION_MIXER_TALKOVER_MANUAL);
	}
	
	
	
}
