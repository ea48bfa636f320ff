/*
 * Builds the table that turns incoming MIDI short messages from the two-deck controller into
 * player, mixer and controller-specific actions. Each button is mapped once for deck 1, with
 * arguments 1, 0, and once for deck 2, with arguments 2, 1. Two parts of the table depend on
 * stored settings: the pitch button mode and each deck's function key mode. The class registers
 * itself with the preference singleton. Every preference change reruns createDefaultMap, which
 * starts from a fresh HashMap, so the whole table is rebuilt rather than patched.
 */
package com.solvato.midi.denonhc4500;

import java.util.HashMap;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

public class MidiInputMap_DenonHC4500 extends MidiKeyMap implements PreferenceChangeListener {
	/**
	 * Filled lazily by getPrefs; createDefaultMap also reads this field directly further down.
	 */
	private MidiPreferences_DenonHC4500 prefs;

	public MidiInputMap_DenonHC4500(String name) {
		super(name);
		// Registration happens in the constructor, so the map receives preference changes from the
		// moment it exists.
		getPrefs().addPreferencesChangeListener(this);
	}

	public MidiPreferences_DenonHC4500 getPrefs() {
		// Lazy fetch of the singleton; every later call returns the same cached object.
		if (prefs == null)
			prefs = MidiPreferences_DenonHC4500.getInstance();
		return prefs;
	}

	/**
	 * Maps the controller's buttons to player actions.
	 */
	@Override
	protected void createDefaultMap() {
		// A new map replaces the old one, so a rebuild from preferenceChange drops the mappings of
		// the previous mode instead of keeping them alongside the new ones.
		midiStrokes = new HashMap<>();
		MidiShortMessage msg;

		/** Play / Cue */
		put(new MidiShortMessage(1, 0, noteOnStatus, 67), ActionType.ACTION_SP_PLAY);
		put(new MidiShortMessage(2, 1, noteOnStatus, 67), ActionType.ACTION_SP_PLAY);
		put(new MidiShortMessage(1, 0, noteOnStatus, 66), ActionType.ACTION_SP_CUE);
		put(new MidiShortMessage(2, 1, noteOnStatus, 66), ActionType.ACTION_SP_CUE);

		// Pitch fader of both decks
		(msg = new MidiShortMessage(0, pitchBendStatus)).setDevice(1);
		put(msg, ActionType.ACTION_SP_PITCH_FADER);
		(msg = new MidiShortMessage(1, pitchBendStatus)).setDevice(2);
		put(msg, ActionType.ACTION_SP_PITCH_FADER);

		// Reading through getPrefs also fills the prefs field, which the function key switches
		// below use without the getter.
		int mode = getPrefs().getPitchButtonMode();

		// Notes 8 and 9 are built as both note-on and note-off for each deck, and the mode switch
		// below decides which of them get mapped.
		MidiShortMessage msg0Note8 = new MidiShortMessage(1, 0, noteOnStatus, 8); // Pitch Up
		MidiShortMessage msg0Note8_ = new MidiShortMessage(1, 0, noteOffStatus, 8);
		MidiShortMessage msg0Note9 = new MidiShortMessage(1, 0, noteOnStatus, 9); // Pitch Down
		MidiShortMessage msg0Note9_ = new MidiShortMessage(1, 0, noteOffStatus, 9);
		MidiShortMessage msg1Note8 = new MidiShortMessage(2, 1, noteOnStatus, 8); // Pitch Up
		MidiShortMessage msg1Note8_ = new MidiShortMessage(2, 1, noteOffStatus, 8);
		MidiShortMessage msg1Note9 = new MidiShortMessage(2, 1, noteOnStatus, 9); // Pitch Down
		MidiShortMessage msg1Note9_ = new MidiShortMessage(2, 1, noteOffStatus, 9);
		// 0 = pitch bend, 1 = pitch value
		switch (mode) {
		// In pitch bend mode both press and release are mapped, so the bend action sees the button
		// being let go as well as pressed.
		case 0:
			put(msg0Note8, ActionType.ACTION_SP_PITCH_BEND_UP);
			put(msg0Note8_, ActionType.ACTION_SP_PITCH_BEND_UP);
			put(msg0Note9, ActionType.ACTION_SP_PITCH_BEND_DOWN);
			put(msg0Note9_, ActionType.ACTION_SP_PITCH_BEND_DOWN);
			put(msg1Note8, ActionType.ACTION_SP_PITCH_BEND_UP);
			put(msg1Note8_, ActionType.ACTION_SP_PITCH_BEND_UP);
			put(msg1Note9, ActionType.ACTION_SP_PITCH_BEND_DOWN);
			put(msg1Note9_, ActionType.ACTION_SP_PITCH_BEND_DOWN);
			break;
		// In pitch value mode only note-on is mapped, so each press is one event and releases find
		// no entry. Any mode other than 0 or 1 leaves notes 8 and 9 unmapped on both decks.
		case 1:
			put(msg0Note8, ActionType.ACTION_SP_PITCH_VALUE_UP);
			put(msg0Note9, ActionType.ACTION_SP_PITCH_VALUE_DOWN);
			put(msg1Note8, ActionType.ACTION_SP_PITCH_VALUE_UP);
			put(msg1Note9, ActionType.ACTION_SP_PITCH_VALUE_DOWN);
			break;
		}

		// The deck 1 note 55 message is put again below with a different action, and note 7 on
		// both decks is put again under the sync block.
		put(new MidiShortMessage(1, 0, noteOnStatus, 55), ActionType.ACTION_SP_SET_LOOP_IN);
		put(new MidiShortMessage(2, 0, noteOnStatus, 55), ActionType.ACTION_SP_SET_LOOP_IN);
		put(new MidiShortMessage(1, 1, noteOnStatus, 56), ActionType.ACTION_SP_SET_LOOP_OUT);
		put(new MidiShortMessage(2, 1, noteOnStatus, 56), ActionType.ACTION_SP_SET_LOOP_OUT);
		put(new MidiShortMessage(1, 0, noteOnStatus, 7), ActionType.ACTION_SP_SYNC_BPM);
		put(new MidiShortMessage(2, 1, noteOnStatus, 7), ActionType.ACTION_SP_SYNC_BPM);

		// Note 2 on each deck goes to the knob mode switch; the knob turn and click mapped below
		// go to the same knob actions on both decks.
		put(new MidiShortMessage(1, 0, noteOnStatus, 2), Denon_MidiActions.ACTION_SP_SWITCH_KNOB_MODE);
		put(new MidiShortMessage(2, 1, noteOnStatus, 2), Denon_MidiActions.ACTION_SP_SWITCH_KNOB_MODE);

		put(new MidiShortMessage(1, 0, noteOnStatus, 18), ActionType.ACTION_MIXER_SET_FOCUS_TO_FLANGER);
		put(new MidiShortMessage(2, 1, noteOnStatus, 18), ActionType.ACTION_MIXER_SET_FOCUS_TO_FLANGER);
		put(new MidiShortMessage(1, 0, noteOnStatus, 19), ActionType.ACTION_MIXER_SET_FOCUS_TO_CUTOFF);
		put(new MidiShortMessage(2, 1, noteOnStatus, 19), ActionType.ACTION_MIXER_SET_FOCUS_TO_CUTOFF);
		put(new MidiShortMessage(1, 0, noteOnStatus, 20), ActionType.ACTION_MIXER_SET_FOCUS_TO_RESONANCE);
		put(new MidiShortMessage(2, 1, noteOnStatus, 20), ActionType.ACTION_MIXER_SET_FOCUS_TO_RESONANCE);

		// Search buttons map both press and release, so the action gets the end of the hold as
		// well as its start.
		MidiShortMessage msg0Note16 = new MidiShortMessage(1, 0, noteOnStatus, 16); // Search Forward
		MidiShortMessage msg0Note16_ = new MidiShortMessage(1, 0, noteOffStatus, 16);
		put(msg0Note16, ActionType.ACTION_SP_SEARCH_FORWARD);
		put(msg0Note16_, ActionType.ACTION_SP_SEARCH_FORWARD);
		MidiShortMessage msg0Note17 = new MidiShortMessage(1, 0, noteOnStatus, 17); // Search Backwards
		MidiShortMessage msg0Note17_ = new MidiShortMessage(1, 0, noteOffStatus, 17);
		put(msg0Note17, ActionType.ACTION_SP_SEARCH_BACKWARD);
		put(msg0Note17_, ActionType.ACTION_SP_SEARCH_BACKWARD);

		MidiShortMessage msg1Note16 = new MidiShortMessage(2, 1, noteOnStatus, 16); // Search Forward
		MidiShortMessage msg1Note16_ = new MidiShortMessage(2, 1, noteOffStatus, 16);
		put(msg1Note16, ActionType.ACTION_SP_SEARCH_FORWARD);
		put(msg1Note16_, ActionType.ACTION_SP_SEARCH_FORWARD);
		MidiShortMessage msg1Note17 = new MidiShortMessage(2, 1, noteOnStatus, 17); // Search Backwards
		MidiShortMessage msg1Note17_ = new MidiShortMessage(2, 1, noteOffStatus, 17);
		put(msg1Note17, ActionType.ACTION_SP_SEARCH_BACKWARD);
		put(msg1Note17_, ActionType.ACTION_SP_SEARCH_BACKWARD);

		/* Jog-Wheel */
		put(new MidiShortMessage(1, 0, controlChangeStatus, 81), ActionType.ACTION_SP_JOGWHEEL);
		put(new MidiShortMessage(2, 1, controlChangeStatus, 81), ActionType.ACTION_SP_JOGWHEEL);

		/** Funktion-Knopf */
		MidiShortMessage msg0Knob1 = new MidiShortMessage(1, 0, controlChangeStatus, 84); // Knob 1
		MidiShortMessage msg1Knob2 = new MidiShortMessage(2, 1, controlChangeStatus, 84); // Knob 2
		MidiShortMessage msg0Knob1Click = new MidiShortMessage(1, 0, noteOnStatus, 40); // Knob 1
		MidiShortMessage msg0Knob1Click_ = new MidiShortMessage(1, 0, noteOffStatus, 40);
		MidiShortMessage msg1Knob2Click = new MidiShortMessage(2, 1, noteOnStatus, 40); // Knob 2
		MidiShortMessage msg1Knob2Click_ = new MidiShortMessage(2, 1, noteOffStatus, 40);

		put(msg0Knob1, Denon_MidiActions.ACTION_MIDI_KNOB);
		put(msg1Knob2, Denon_MidiActions.ACTION_MIDI_KNOB);
		put(msg0Knob1Click, Denon_MidiActions.ACTION_MIDI_KNOB_CLICK);
		put(msg0Knob1Click_, Denon_MidiActions.ACTION_MIDI_KNOB_CLICK);
		put(msg1Knob2Click, Denon_MidiActions.ACTION_MIDI_KNOB_CLICK);
		put(msg1Knob2Click_, Denon_MidiActions.ACTION_MIDI_KNOB_CLICK);

		// The time button maps both press and release on each deck.
		MidiShortMessage msg0Note35 = new MidiShortMessage(1, 0, noteOnStatus, 35); // Time Button
		MidiShortMessage msg0Note35_ = new MidiShortMessage(1, 0, noteOffStatus, 35);
		put(msg0Note35, Denon_MidiActions.ACTION_SP_TIME_BUTTON);
		put(msg0Note35_, Denon_MidiActions.ACTION_SP_TIME_BUTTON);
		MidiShortMessage msg1Note35 = new MidiShortMessage(2, 1, noteOnStatus, 35); // Time Button
		MidiShortMessage msg1Note35_ = new MidiShortMessage(2, 1, noteOffStatus, 35);
		put(msg1Note35, Denon_MidiActions.ACTION_SP_TIME_BUTTON);
		put(msg1Note35_, Denon_MidiActions.ACTION_SP_TIME_BUTTON);

		/** Single / Split Button */
		put(new MidiShortMessage(1, 0, noteOnStatus, 38), Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK);
		put(new MidiShortMessage(2, 1, noteOnStatus, 38), Denon_MidiActions.ACTION_SP_SWITCH_SINGLE_TRACK);

		// Function keys
		MidiShortMessage msg0Note23 = new MidiShortMessage(1, 0, noteOnStatus, 23);
		MidiShortMessage msg0Note23_ = new MidiShortMessage(1, 0, noteOffStatus, 23);
		MidiShortMessage msg1Note23 = new MidiShortMessage(2, 1, noteOnStatus, 23);
		MidiShortMessage msg1Note23_ = new MidiShortMessage(2, 1, noteOffStatus, 23);
		MidiShortMessage msg0Note24 = new MidiShortMessage(1, 0, noteOnStatus, 24);
		MidiShortMessage msg0Note24_ = new MidiShortMessage(1, 0, noteOffStatus, 24);
		MidiShortMessage msg1Note24 = new MidiShortMessage(2, 1, noteOnStatus, 24);
		MidiShortMessage msg1Note24_ = new MidiShortMessage(2, 1, noteOffStatus, 24);
		MidiShortMessage msg0Note25 = new MidiShortMessage(1, 0, noteOnStatus, 25);
		MidiShortMessage msg0Note25_ = new MidiShortMessage(1, 0, noteOffStatus, 25);
		MidiShortMessage msg1Note25 = new MidiShortMessage(2, 1, noteOnStatus, 25);
		MidiShortMessage msg1Note25_ = new MidiShortMessage(2, 1, noteOffStatus, 25);
		MidiShortMessage msg0Note32 = new MidiShortMessage(1, 0, noteOnStatus, 32);
		MidiShortMessage msg0Note32_ = new MidiShortMessage(1, 0, noteOffStatus, 32);
		MidiShortMessage msg1Note32 = new MidiShortMessage(2, 1, noteOnStatus, 32);
		MidiShortMessage msg1Note32_ = new MidiShortMessage(2, 1, noteOffStatus, 32);
		MidiShortMessage msg0Note33 = new MidiShortMessage(1, 0, noteOnStatus, 33);
		MidiShortMessage msg0Note33_ = new MidiShortMessage(1, 0, noteOffStatus, 33);
		MidiShortMessage msg1Note33 = new MidiShortMessage(2, 1, noteOnStatus, 33);
		MidiShortMessage msg1Note33_ = new MidiShortMessage(2, 1, noteOffStatus, 33);
		// 0 = cue points, 1 = sample player slots
		switch (prefs.getFunctionKeysMode(1)) {
		case 0:
			put(msg0Note23, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1);
			put(msg0Note24, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_2);
			put(msg0Note25, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_3);
			put(msg0Note32, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_4);
			put(msg0Note33, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_5);
			break;
		case 1:
			put(msg0Note23, ActionType.ACTION_SAMPLEPLAYER_SLOT_1);
			put(msg0Note23_, ActionType.ACTION_SAMPLEPLAYER_SLOT_1);
			put(msg0Note24, ActionType.ACTION_SAMPLEPLAYER_SLOT_2);
			put(msg0Note24_, ActionType.ACTION_SAMPLEPLAYER_SLOT_2);
			put(msg0Note25, ActionType.ACTION_SAMPLEPLAYER_SLOT_3);
			put(msg0Note25_, ActionType.ACTION_SAMPLEPLAYER_SLOT_3);
			put(msg0Note32, ActionType.ACTION_SAMPLEPLAYER_SLOT_4);
			put(msg0Note32_, ActionType.ACTION_SAMPLEPLAYER_SLOT_4);
			put(msg0Note33, ActionType.ACTION_SAMPLEPLAYER_SLOT_5);
			put(msg0Note33_, ActionType.ACTION_SAMPLEPLAYER_SLOT_5);
			break;
		}
		// Deck 2's mode is read separately, so the two decks can use different function key
		// layouts.
		switch (prefs.getFunctionKeysMode(2)) {
		case 0:
			put(msg1Note23, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_1);
			put(msg1Note24, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_2);
			put(msg1Note25, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_3);
			put(msg1Note32, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_4);
			put(msg1Note33, Denon_MidiActions.ACTION_SP_LOAD_CUEPOINT_5);
			break;
		case 1:
			put(msg1Note23, ActionType.ACTION_SAMPLEPLAYER_SLOT_6);
			put(msg1Note23_, ActionType.ACTION_SAMPLEPLAYER_SLOT_6);
			put(msg1Note24, ActionType.ACTION_SAMPLEPLAYER_SLOT_7);
			put(msg1Note24_, ActionType.ACTION_SAMPLEPLAYER_SLOT_7);
			put(msg1Note25, ActionType.ACTION_SAMPLEPLAYER_SLOT_8);
			put(msg1Note25_, ActionType.ACTION_SAMPLEPLAYER_SLOT_8);
			put(msg1Note32, ActionType.ACTION_SAMPLEPLAYER_SLOT_9);
			put(msg1Note32_, ActionType.ACTION_SAMPLEPLAYER_SLOT_9);
			put(msg1Note33, ActionType.ACTION_SAMPLEPLAYER_SLOT_10);
			put(msg1Note33_, ActionType.ACTION_SAMPLEPLAYER_SLOT_10);
			break;
		}

		/** Sync */
		put(new MidiShortMessage(1, 0, noteOnStatus, 7), ActionType.ACTION_SP_SYNC_BPM);
		put(new MidiShortMessage(2, 1, noteOnStatus, 7), ActionType.ACTION_SP_SYNC_BPM);
		MidiShortMessage msg0Note55 = new MidiShortMessage(1, 0, noteOnStatus, 55);
		MidiShortMessage msg1Note55 = new MidiShortMessage(2, 1, noteOnStatus, 55);
		// The two decks send the same note 55 but get different actions here: auto DJ for deck 1
		// and next for deck 2.
		put(msg0Note55, ActionType.ACTION_MIXER_AUTODJ);
		put(msg1Note55, ActionType.ACTION_MIXER_NEXT);

		/** Loop-Button */
		MidiShortMessage msg0Note56 = new MidiShortMessage(1, 0, noteOnStatus, 56); // Note 56 = In
		MidiShortMessage msg1Note56 = new MidiShortMessage(2, 1, noteOnStatus, 56); // Note 56 = In
		put(msg0Note56, ActionType.ACTION_SP_SET_LOOP_IN);
		put(msg1Note56, ActionType.ACTION_SP_SET_LOOP_IN);
		MidiShortMessage msg0Note57 = new MidiShortMessage(1, 0, noteOnStatus, 57); // Note 57 = Out
		MidiShortMessage msg1Note57 = new MidiShortMessage(2, 1, noteOnStatus, 57); // Note 57 = Out
		put(msg0Note57, ActionType.ACTION_SP_SET_LOOP_OUT);
		put(msg1Note57, ActionType.ACTION_SP_SET_LOOP_OUT);
		MidiShortMessage msg0Note64 = new MidiShortMessage(1, 0, noteOnStatus, 64); // Note 64 = Loop Taste
		MidiShortMessage msg1Note64 = new MidiShortMessage(2, 1, noteOnStatus, 64); // Note 64 = Loop Taste
		put(msg0Note64, ActionType.ACTION_SP_SET_LOOP_ACTIVATE);
		put(msg1Note64, ActionType.ACTION_SP_SET_LOOP_ACTIVATE);

		MidiShortMessage msg0Note5 = new MidiShortMessage(1, 0, noteOnStatus, 5); // DN-HC4500
		MidiShortMessage msg0Note5_ = new MidiShortMessage(1, 0, noteOffStatus, 5); // DN-HC4500
		MidiShortMessage msg1Note5 = new MidiShortMessage(2, 1, noteOnStatus, 5); // DN-HC4500
		MidiShortMessage msg1Note5_ = new MidiShortMessage(2, 1, noteOffStatus, 5); // DN-HC4500
		// The pitch time or range action gets both press and release of note 5 on each deck.
		put(msg0Note5, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(msg0Note5_, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(msg1Note5, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);
		put(msg1Note5_, Denon_MidiActions.ACTION_PITCH_TIME_OR_RANGE);

		MidiShortMessage msg0Note4 = new MidiShortMessage(1, 0, noteOnStatus, 4); // DN-HC4500
		MidiShortMessage msg1Note4 = new MidiShortMessage(2, 1, noteOnStatus, 4); // DN-HC4500
		// For jog mode (note 4) and the function key mode switch (note 54), only presses are
		// mapped.
		put(msg0Note4, Denon_MidiActions.ACTION_MIDI_JOG_MODE);
		put(msg1Note4, Denon_MidiActions.ACTION_MIDI_JOG_MODE);
		MidiShortMessage msg0Note54 = new MidiShortMessage(1, 0, noteOnStatus, 54); // DN-HC4500 Function-Button
		MidiShortMessage msg1Note54 = new MidiShortMessage(2, 1, noteOnStatus, 54); // DN-HC4500 Function-Button
		put(msg0Note54, Denon_MidiActions.ACTION_MIDI_SWITCH_FUNCTION_KEYS_MODE);
		put(msg1Note54, Denon_MidiActions.ACTION_MIDI_SWITCH_FUNCTION_KEYS_MODE);

		// Note 37 is created but not mapped
		new MidiShortMessage(1, 0, noteOnStatus, 37);
		new MidiShortMessage(2, 1, noteOnStatus, 37);
		MidiShortMessage msg0Note36 = new MidiShortMessage(1, 0, noteOnStatus, 36);
		MidiShortMessage msg1Note36 = new MidiShortMessage(2, 1, noteOnStatus, 36);
		// Cue save mode is mapped for presses of note 36 only.
		put(msg0Note36, ActionType.ACTION_SP_ENABLE_CUE_SAVE_MODE);
		put(msg1Note36, ActionType.ACTION_SP_ENABLE_CUE_SAVE_MODE);

		MidiShortMessage msg0Note48 = new MidiShortMessage(1, 0, noteOnStatus, 48);
		MidiShortMessage msg1Note48 = new MidiShortMessage(2, 1, noteOnStatus, 48);
		// Tree mode gets both press and release of note 48, on both decks, through the same
		// action.
		put(msg0Note48, Denon_MidiActions.ACTION_FA_ENABLE_TREE_MODE);
		put(msg1Note48, Denon_MidiActions.ACTION_FA_ENABLE_TREE_MODE);
		MidiShortMessage msg0Note48_ = new MidiShortMessage(1, 0, noteOffStatus, 48);
		MidiShortMessage msg1Note48_ = new MidiShortMessage(2, 1, noteOffStatus, 48);
		put(msg0Note48_, Denon_MidiActions.ACTION_FA_ENABLE_TREE_MODE);
		put(msg1Note48_, Denon_MidiActions.ACTION_FA_ENABLE_TREE_MODE);

		/** Jogwheel drücken */
		MidiShortMessage msg0Note81 = new MidiShortMessage(1, 0, noteOnStatus, 81); // Jog-Druck
		MidiShortMessage msg0Note81_ = new MidiShortMessage(1, 0, noteOffStatus, 81); // Jog-Druck
		MidiShortMessage msg1Note81 = new MidiShortMessage(2, 1, noteOnStatus, 81); // Jog-Druck
		MidiShortMessage msg1Note81_ = new MidiShortMessage(2, 1, noteOffStatus, 81); // Jog-Druck
		// The jog wheel press maps note 81 press and release, apart from the control change 81
		// used for turning.
		put(msg0Note81, Denon_MidiActions.ACTION_SP_JOGWHEEL_PRESSED);
		put(msg0Note81_, Denon_MidiActions.ACTION_SP_JOGWHEEL_PRESSED);
		put(msg1Note81, Denon_MidiActions.ACTION_SP_JOGWHEEL_PRESSED);
		put(msg1Note81_, Denon_MidiActions.ACTION_SP_JOGWHEEL_PRESSED);
	}

	public void preferenceChange(PreferenceChangeEvent evt) {
		// Rebuilds the whole table on any preference change, not only the pitch or function key
		// keys, so the current modes are read fresh each time.
		createDefaultMap();
	}
}
