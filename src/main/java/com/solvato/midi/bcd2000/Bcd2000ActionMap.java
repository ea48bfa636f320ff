/*
 * Builds the default table that turns incoming BCD2000 MIDI short messages into player, mixer,
 * sample-player and GUI actions. Each entry pairs a MidiShortMessage key, built from a note-on or
 * control-change status and a note or controller number, with an ActionType, and is stored through
 * the inherited put. Most controls come as a pair, one message with a leading 1 and one with a
 * leading 2. Messages built without that leading value stand for single controls such as the
 * crossfader. Two preferences are read while the table is built, and they decide which action some
 * of the keys get.
 */
package com.solvato.midi.bcd2000;

import java.util.HashMap;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

/**
 * The file name given to the constructor goes unchanged to MidiKeyMap; this class only supplies
 * the built-in entries.
 */
public final class Bcd2000ActionMap extends MidiKeyMap {

    public Bcd2000ActionMap(String fileName_) {
        super(fileName_);
    }

    @Override
    protected final void createDefaultMap() {

        // Replaces midiStrokes with an empty map before any put, so entries from an earlier build
        // are not kept in it.
        midiStrokes = new HashMap<MidiShortMessage, Object>();

        // Play ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 19), ActionType.ACTION_SP_PLAY);
        // For these paired buttons the second side's note is the first side's plus 8, e.g. play 19
        // becomes 27 and cue 18 becomes 26; loop-in, sync, mute and the EQ kill buttons follow the
        // same offset.
        put(new MidiShortMessage(2, 0, noteOnStatus, 27), ActionType.ACTION_SP_PLAY);

        // Cue ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 18), ActionType.ACTION_SP_CUE);
        put(new MidiShortMessage(2, 0, noteOnStatus, 26), ActionType.ACTION_SP_CUE);

        // Pitch ###
        put(new MidiShortMessage(1, 0, controlChangeStatus, 11), ActionType.ACTION_SP_PITCH_FADER);
        // The pitch faders break that pattern: they are controllers 11 and 12, only one apart.
        put(new MidiShortMessage(2, 0, controlChangeStatus, 12), ActionType.ACTION_SP_PITCH_FADER);

        // The pitch buttons are built once so that one of two action pairs below can be bound to
        // them; right is note 3 or 9 and left is note 2 or 8.
        MidiShortMessage pitchSteerRight_1 = new MidiShortMessage(1, 0, noteOnStatus, 3);
        MidiShortMessage pitchSteerRight_2 = new MidiShortMessage(2, 0, noteOnStatus, 9);

        MidiShortMessage pitchSteerLeft_1 = new MidiShortMessage(1, 0, noteOnStatus, 2);
        MidiShortMessage pitchSteerLeft_2 = new MidiShortMessage(2, 0, noteOnStatus, 8);

        // The preference is read only here, while the map is built, so a changed setting reaches
        // these keys only when createDefaultMap runs again. When it is set, the buttons step the
        // pitch value; otherwise they bend the pitch.
        if (MidiPreferences_BCD2000.getInstance().isUsePitchBendButtonsForPitchValue()) {
            put(pitchSteerRight_1, ActionType.ACTION_SP_PITCH_VALUE_UP);
            put(pitchSteerRight_2, ActionType.ACTION_SP_PITCH_VALUE_UP);

            put(pitchSteerLeft_1, ActionType.ACTION_SP_PITCH_VALUE_DOWN);
            put(pitchSteerLeft_2, ActionType.ACTION_SP_PITCH_VALUE_DOWN);
        } else {
            put(pitchSteerRight_1, ActionType.ACTION_SP_PITCH_BEND_UP);
            put(pitchSteerRight_2, ActionType.ACTION_SP_PITCH_BEND_UP);

            put(pitchSteerLeft_1, ActionType.ACTION_SP_PITCH_BEND_DOWN);
            put(pitchSteerLeft_2, ActionType.ACTION_SP_PITCH_BEND_DOWN);
        }

        // Talk-over Buttons ###
        put(new MidiShortMessage(0, noteOnStatus, 30), ActionType.ACTION_MIXER_TALKOVER_MANUAL);

        // Next Button from Mixer ###
        put(new MidiShortMessage(0, noteOnStatus, 29), ActionType.ACTION_MIXER_NEXT);

        // Set Loop-In ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 15), ActionType.ACTION_SP_SET_LOOP_IN);
        put(new MidiShortMessage(2, 0, noteOnStatus, 23), ActionType.ACTION_SP_SET_LOOP_IN);

        // Set Loop-Out ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 5), ActionType.ACTION_SP_SET_LOOP_OUT);
        // Loop-out and the search buttons use a gap of 6 instead: loop-out 5 becomes 11, forward 1
        // becomes 7 and backward 0 becomes 6.
        put(new MidiShortMessage(2, 0, noteOnStatus, 11), ActionType.ACTION_SP_SET_LOOP_OUT);

        // Sync BPM ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 16), ActionType.ACTION_SP_SYNC_BPM);
        put(new MidiShortMessage(2, 0, noteOnStatus, 24), ActionType.ACTION_SP_SYNC_BPM);

        // Search forward ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 1), ActionType.ACTION_SP_SEARCH_FORWARD);
        put(new MidiShortMessage(2, 0, noteOnStatus, 7), ActionType.ACTION_SP_SEARCH_FORWARD);

        // Search backward ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 0), ActionType.ACTION_SP_SEARCH_BACKWARD);
        put(new MidiShortMessage(2, 0, noteOnStatus, 6), ActionType.ACTION_SP_SEARCH_BACKWARD);

        // PFL Button ###
        put(new MidiShortMessage(0, controlChangeStatus, 17), ActionType.ACTION_MIXER_PFL_MIX);

        // EQ ###
        MidiShortMessage msLow1 = new MidiShortMessage(1, 0, controlChangeStatus, 3);
        // EQ knobs are controllers 3 to 5 on the first side and 7 to 9 on the second; they are
        // built as variables first so that either preference branch can bind them.
        MidiShortMessage msLow2 = new MidiShortMessage(2, 0, controlChangeStatus, 7);

        MidiShortMessage msMid1 = new MidiShortMessage(1, 0, controlChangeStatus, 4);
        MidiShortMessage msMid2 = new MidiShortMessage(2, 0, controlChangeStatus, 8);

        MidiShortMessage msHigh1 = new MidiShortMessage(1, 0, controlChangeStatus, 5);
        MidiShortMessage msHigh2 = new MidiShortMessage(2, 0, controlChangeStatus, 9);

        // Kill buttons are notes 12 to 14 and 20 to 22, again with the plus-8 offset.
        MidiShortMessage msNoteLow1 = new MidiShortMessage(1, 0, noteOnStatus, 12);
        MidiShortMessage msNoteLow2 = new MidiShortMessage(2, 0, noteOnStatus, 20);

        MidiShortMessage msNoteMid1 = new MidiShortMessage(1, 0, noteOnStatus, 13);
        MidiShortMessage msNoteMid2 = new MidiShortMessage(2, 0, noteOnStatus, 21);

        MidiShortMessage msNoteHigh1 = new MidiShortMessage(1, 0, noteOnStatus, 14);
        MidiShortMessage msNoteHigh2 = new MidiShortMessage(2, 0, noteOnStatus, 22);

        // The mid knob and mid kill keys get the same actions under both preferences; only the low
        // and high keys depend on the setting.
        put(msMid1, ActionType.ACTION_MIXER_EQ_MID);
        put(msMid2, ActionType.ACTION_MIXER_EQ_MID);
        put(msNoteMid1, ActionType.ACTION_MIXER_EQ_MID_KILL);
        put(msNoteMid2, ActionType.ACTION_MIXER_EQ_MID_KILL);

        // With the SolvaTo order set, the keys named low and high swap roles: controller 3 drives
        // the high EQ and controller 5 the low EQ, and kill notes 12 and 14 swap in the same way.
        if (MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder()) {
            put(msLow1, ActionType.ACTION_MIXER_EQ_HIGH);
            put(msLow2, ActionType.ACTION_MIXER_EQ_HIGH);

            put(msHigh1, ActionType.ACTION_MIXER_EQ_LOW);
            put(msHigh2, ActionType.ACTION_MIXER_EQ_LOW);

            put(msNoteLow1, ActionType.ACTION_MIXER_EQ_HIGH_KILL);
            put(msNoteLow2, ActionType.ACTION_MIXER_EQ_HIGH_KILL);

            put(msNoteHigh1, ActionType.ACTION_MIXER_EQ_LOW_KILL);
            put(msNoteHigh2, ActionType.ACTION_MIXER_EQ_LOW_KILL);
        } else {
            // Otherwise each key keeps the band its variable name gives.
            put(msLow1, ActionType.ACTION_MIXER_EQ_LOW);
            put(msLow2, ActionType.ACTION_MIXER_EQ_LOW);

            put(msHigh1, ActionType.ACTION_MIXER_EQ_HIGH);
            put(msHigh2, ActionType.ACTION_MIXER_EQ_HIGH);

            put(msNoteLow1, ActionType.ACTION_MIXER_EQ_LOW_KILL);
            put(msNoteLow2, ActionType.ACTION_MIXER_EQ_LOW_KILL);

            put(msNoteHigh1, ActionType.ACTION_MIXER_EQ_HIGH_KILL);
            put(msNoteHigh2, ActionType.ACTION_MIXER_EQ_HIGH_KILL);
        }

        // Volumes ###
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0), ActionType.ACTION_MIXER_VOLUME);
        // Channel volumes are controllers 0 and 2, with the crossfader as the single controller 1
        // between them.
        put(new MidiShortMessage(2, 0, controlChangeStatus, 2), ActionType.ACTION_MIXER_VOLUME);
        put(new MidiShortMessage(0, controlChangeStatus, 1), ActionType.ACTION_MIXER_CROSSFADER);

        // Jog Wheels ###
        put(new MidiShortMessage(1, 0, controlChangeStatus, 19), ActionType.ACTION_SP_JOGWHEEL);
        // The jog wheel numbers run the other way round: 19 for the first side and 18 for the
        // second.
        put(new MidiShortMessage(2, 0, controlChangeStatus, 18), ActionType.ACTION_SP_JOGWHEEL);

        // Mute Buttons ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 17), ActionType.ACTION_MIXER_MUTE);
        put(new MidiShortMessage(2, 0, noteOnStatus, 25), ActionType.ACTION_MIXER_MUTE);

        // Monitor Buttons ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 35), ActionType.ACTION_MIXER_MONITOR_ONOFF);
        put(new MidiShortMessage(2, 0, noteOnStatus, 36), ActionType.ACTION_MIXER_MONITOR_ONOFF);

        // Gain ###
        put(new MidiShortMessage(1, 0, controlChangeStatus, 6), ActionType.ACTION_MIXER_GAIN);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 10), ActionType.ACTION_MIXER_GAIN);

        // Filter (Flanger/Cutoff) ###
        put(new MidiShortMessage(1, 0, controlChangeStatus, 13), ActionType.ACTION_MIXER_EFFECTS_FLANGER);
        // The filter knobs take controllers 13 to 16, flanger then cutoff for each side; their
        // on/off buttons below take notes 31 to 34 in the same order.
        put(new MidiShortMessage(1, 0, controlChangeStatus, 14), ActionType.ACTION_MIXER_EFFECTS_CUTOFF);

        put(new MidiShortMessage(2, 0, controlChangeStatus, 15), ActionType.ACTION_MIXER_EFFECTS_FLANGER);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 16), ActionType.ACTION_MIXER_EFFECTS_CUTOFF);

        // FX (Flanger/Cutoff) Buttons ###
        put(new MidiShortMessage(1, 0, noteOnStatus, 31), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF);
        put(new MidiShortMessage(1, 0, noteOnStatus, 32), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF);

        put(new MidiShortMessage(2, 0, noteOnStatus, 33), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF);
        put(new MidiShortMessage(2, 0, noteOnStatus, 34), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF);

        // global ToolSwitch Button ###
        put(new MidiShortMessage(0, noteOnStatus, 4), ActionType.ACTION_GUI_CHANGE_TOOLSWITCHPANEL);
        // global Console Mode Button ###
        put(new MidiShortMessage(0, noteOnStatus, 10), ActionType.ACTION_MIDI_CHANGE_CONSOLE_MODE);

        // Sample player slots ###
        put(new MidiShortMessage(0, noteOnStatus, 16), ActionType.ACTION_SAMPLEPLAYER_SLOT_1);
        // The sample slots use notes 16 and 24 with no side value; these are the same numbers as
        // the two sync buttons, which do carry one.
        put(new MidiShortMessage(0, noteOnStatus, 24), ActionType.ACTION_SAMPLEPLAYER_SLOT_2);
    }

}
