/*
 * Builds the default table from incoming MIDI short messages to ActionType values. Deck controls
 * come in pairs that differ in the first constructor argument, 1 or 2, and in their note or
 * controller number, while shared controls use the three-argument constructor without that value.
 * Button presses are keyed on noteOnStatus, knobs and faders on controlChangeStatus. Two settings
 * from MidiPreferences_TotalControl shape the table: the pitch button mode picks what four pitch
 * keys do, and the disable-crossfader flag can leave the crossfader without an entry.
 */
package com.solvato.midi.totalcontrol;

import java.util.HashMap;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

public final class NumarkTotalControlMap extends MidiKeyMap {

    public NumarkTotalControlMap(String owner) {
        super(owner);
    }

    @Override
    protected final void createDefaultMap() {
        // Assigns a fresh HashMap, so whatever midiStrokes held before this call is dropped and
        // the whole table, including both preference reads, is rebuilt on every call.
        midiStrokes = new HashMap<>();

        // Play and cue: each action gets one note-on entry with first argument 1 and one with 2.
        put(new MidiShortMessage(1, 0, noteOnStatus, 67), ActionType.ACTION_SP_PLAY);
        put(new MidiShortMessage(2, 0, noteOnStatus, 76), ActionType.ACTION_SP_PLAY);
        put(new MidiShortMessage(1, 0, noteOnStatus, 51), ActionType.ACTION_SP_CUE);
        put(new MidiShortMessage(2, 0, noteOnStatus, 60), ActionType.ACTION_SP_CUE);
        // Pitch faders are controller messages, 0x0B for first argument 1 and 0x0C for 2, so they
        // carry continuous values rather than presses.
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x0B), ActionType.ACTION_SP_PITCH_FADER);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x0C), ActionType.ACTION_SP_PITCH_FADER);
        // These four pitch keys (66, 70, 65, 69) are put again by the switches below; with a
        // pitchButtonMode outside 0 to 2 no case matches and no second put happens, so these value
        // up and down bindings are the only ones made.
        put(new MidiShortMessage(1, 0, noteOnStatus, 66), ActionType.ACTION_SP_PITCH_VALUE_UP);
        put(new MidiShortMessage(2, 0, noteOnStatus, 70), ActionType.ACTION_SP_PITCH_VALUE_UP);
        put(new MidiShortMessage(1, 0, noteOnStatus, 65), ActionType.ACTION_SP_PITCH_VALUE_DOWN);
        put(new MidiShortMessage(2, 0, noteOnStatus, 69), ActionType.ACTION_SP_PITCH_VALUE_DOWN);
        // ACTION_MIXER_NEXT uses the three-argument form, so it is a single entry rather than a
        // pair.
        put(new MidiShortMessage(0, noteOnStatus, 72), ActionType.ACTION_MIXER_NEXT);
        // Read once per call, so the pitch key bindings follow the preference as it stands when
        // the map is built.
        int pitchButtonMode = MidiPreferences_TotalControl.getInstance().getPitchButtonMode();
        // Mode 0 binds pitch bend, mode 1 pitch value and mode 2 search; for example mode 2 binds
        // note 65 with first argument 1 to ACTION_SP_SEARCH_BACKWARD, and the later switch binds
        // note 66 to ACTION_SP_SEARCH_FORWARD.
        switch (pitchButtonMode) {
            case 0:
                put(new MidiShortMessage(1, 0, noteOnStatus, 65), ActionType.ACTION_SP_PITCH_BEND_DOWN);
                break;
            case 1:
                put(new MidiShortMessage(1, 0, noteOnStatus, 65), ActionType.ACTION_SP_PITCH_VALUE_DOWN);
                break;
            case 2:
                put(new MidiShortMessage(1, 0, noteOnStatus, 65), ActionType.ACTION_SP_SEARCH_BACKWARD);
                break;
        }
        // The next three switches repeat the same choice for the other pitch keys: 69 with first
        // argument 2, 66 with 1 and 70 with 2.
        switch (pitchButtonMode) {
            case 0:
                put(new MidiShortMessage(2, 0, noteOnStatus, 69), ActionType.ACTION_SP_PITCH_BEND_DOWN);
                break;
            case 1:
                put(new MidiShortMessage(2, 0, noteOnStatus, 69), ActionType.ACTION_SP_PITCH_VALUE_DOWN);
                break;
            case 2:
                put(new MidiShortMessage(2, 0, noteOnStatus, 69), ActionType.ACTION_SP_SEARCH_BACKWARD);
                break;
        }
        switch (pitchButtonMode) {
            case 0:
                put(new MidiShortMessage(1, 0, noteOnStatus, 66), ActionType.ACTION_SP_PITCH_BEND_UP);
                break;
            case 1:
                put(new MidiShortMessage(1, 0, noteOnStatus, 66), ActionType.ACTION_SP_PITCH_VALUE_UP);
                break;
            case 2:
                put(new MidiShortMessage(1, 0, noteOnStatus, 66), ActionType.ACTION_SP_SEARCH_FORWARD);
                break;
        }
        switch (pitchButtonMode) {
            case 0:
                put(new MidiShortMessage(2, 0, noteOnStatus, 70), ActionType.ACTION_SP_PITCH_BEND_UP);
                break;
            case 1:
                put(new MidiShortMessage(2, 0, noteOnStatus, 70), ActionType.ACTION_SP_PITCH_VALUE_UP);
                break;
            case 2:
                put(new MidiShortMessage(2, 0, noteOnStatus, 70), ActionType.ACTION_SP_SEARCH_FORWARD);
                break;
        }
        put(new MidiShortMessage(1, 0, noteOnStatus, 73), ActionType.ACTION_SP_SET_LOOP_IN);
        put(new MidiShortMessage(2, 0, noteOnStatus, 77), ActionType.ACTION_SP_SET_LOOP_IN);
        put(new MidiShortMessage(1, 0, noteOnStatus, 74), ActionType.ACTION_SP_SET_LOOP_OUT);
        put(new MidiShortMessage(2, 0, noteOnStatus, 78), ActionType.ACTION_SP_SET_LOOP_OUT);
        put(new MidiShortMessage(1, 0, noteOnStatus, 64), ActionType.ACTION_SP_SYNC_BPM);
        put(new MidiShortMessage(2, 0, noteOnStatus, 71), ActionType.ACTION_SP_SYNC_BPM);
        put(new MidiShortMessage(0, controlChangeStatus, 0x16), ActionType.ACTION_MIXER_PFL_MIX);
        // EQ knobs use controllers 0x10 to 0x15 and their kill buttons note-ons 80 to 85, but the
        // kill notes do not follow the knob order, for example mid kill is 85 for first argument 1
        // yet 81 for 2.
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x14), ActionType.ACTION_MIXER_EQ_LOW);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x15), ActionType.ACTION_MIXER_EQ_LOW);
        put(new MidiShortMessage(1, 0, noteOnStatus, 83), ActionType.ACTION_MIXER_EQ_LOW_KILL);
        put(new MidiShortMessage(2, 0, noteOnStatus, 84), ActionType.ACTION_MIXER_EQ_LOW_KILL);
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x12), ActionType.ACTION_MIXER_EQ_MID);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x13), ActionType.ACTION_MIXER_EQ_MID);
        put(new MidiShortMessage(1, 0, noteOnStatus, 85), ActionType.ACTION_MIXER_EQ_MID_KILL);
        put(new MidiShortMessage(2, 0, noteOnStatus, 81), ActionType.ACTION_MIXER_EQ_MID_KILL);
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x10), ActionType.ACTION_MIXER_EQ_HIGH);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x11), ActionType.ACTION_MIXER_EQ_HIGH);
        put(new MidiShortMessage(1, 0, noteOnStatus, 80), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
        put(new MidiShortMessage(2, 0, noteOnStatus, 82), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x08), ActionType.ACTION_MIXER_VOLUME);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x09), ActionType.ACTION_MIXER_VOLUME);
        // When the preference disables the crossfader, no entry at all is made for controller
        // 0x0A.
        if (!MidiPreferences_TotalControl.getInstance().isDisableCrossfader()) {
            put(new MidiShortMessage(0, controlChangeStatus, 0x0A), ActionType.ACTION_MIXER_CROSSFADER);
        }
        // Jog wheels take 0x19 for first argument 1 and 0x18 for 2, the reverse of the ascending
        // order the other controller pairs use.
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x19), ActionType.ACTION_SP_JOGWHEEL);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x18), ActionType.ACTION_SP_JOGWHEEL);
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x0D), ActionType.ACTION_MIXER_GAIN);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x0E), ActionType.ACTION_MIXER_GAIN);
        // Effects for first argument 1: controllers 0x00 to 0x02 for flanger, cutoff and
        // resonance, and on/off note-ons 49, 50 and 57.
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x00), ActionType.ACTION_MIXER_EFFECTS_FLANGER);
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x01), ActionType.ACTION_MIXER_EFFECTS_CUTOFF);
        put(new MidiShortMessage(1, 0, controlChangeStatus, 0x02), ActionType.ACTION_MIXER_EFFECTS_RESONANCE);
        put(new MidiShortMessage(1, 0, noteOnStatus, 49), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF);
        put(new MidiShortMessage(1, 0, noteOnStatus, 50), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF);
        put(new MidiShortMessage(1, 0, noteOnStatus, 57), ActionType.ACTION_MIXER_EFFECTS_RESONANCE_ONOFF);
        // The same three effects for first argument 2, on controllers 0x04 to 0x06 and notes 53,
        // 54 and 61.
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x04), ActionType.ACTION_MIXER_EFFECTS_FLANGER);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x05), ActionType.ACTION_MIXER_EFFECTS_CUTOFF);
        put(new MidiShortMessage(2, 0, controlChangeStatus, 0x06), ActionType.ACTION_MIXER_EFFECTS_RESONANCE);
        put(new MidiShortMessage(2, 0, noteOnStatus, 53), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF);
        put(new MidiShortMessage(2, 0, noteOnStatus, 54), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF);
        put(new MidiShortMessage(2, 0, noteOnStatus, 61), ActionType.ACTION_MIXER_EFFECTS_RESONANCE_ONOFF);
        put(new MidiShortMessage(0, noteOnStatus, 4), ActionType.ACTION_GUI_CHANGE_TOOLSWITCHPANEL);
        put(new MidiShortMessage(0, noteOnStatus, 10), ActionType.ACTION_MIDI_CHANGE_CONSOLE_MODE);
        put(new MidiShortMessage(1, 0, noteOnStatus, 56), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
        put(new MidiShortMessage(2, 0, noteOnStatus, 63), ActionType.ACTION_SP_SWITCH_PITCH_TIME);
        put(new MidiShortMessage(0, controlChangeStatus, 0x17), ActionType.ACTION_MIXER_MASTER_VOLUME);
        // Playlist scrolling and loading are single entries: controller 0x1A scrolls and note 0x4F
        // loads the selected file.
        put(new MidiShortMessage(0, controlChangeStatus, 0x1A), ActionType.ACTION_PL_SCROLL);
        put(new MidiShortMessage(0, noteOnStatus, 0x4F), ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
        // The two focus buttons bind different actions instead of one shared one: note 75 with
        // first argument 1 goes to the player 1 focus action, note 52 with 2 to the player 2 focus
        // action.
        put(new MidiShortMessage(1, 0, noteOnStatus, 75), ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1);
        put(new MidiShortMessage(2, 0, noteOnStatus, 52), ActionType.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2);
        put(new MidiShortMessage(1, 0, noteOnStatus, 48), ActionType.ACTION_MIXER_MONITOR_ONOFF);
        put(new MidiShortMessage(2, 0, noteOnStatus, 55), ActionType.ACTION_MIXER_MONITOR_ONOFF);
    }
}
