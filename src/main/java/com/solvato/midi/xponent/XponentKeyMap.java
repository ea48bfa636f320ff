/*
 * Builds the default table that links controller messages to actions. Each entry keys a message by
 * deck, channel, status and note or controller number, and names the action type it triggers. The
 * loop adds the same set of bindings for each deck, differing only in deck value, channel and
 * sample slots; four master-section bindings follow. Buttons send note messages while faders and
 * knobs send control changes, so one number can carry two bindings.
 */
package com.solvato.midi.xponent;

import java.util.HashMap;

import solvato.ActionType;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;

/**
 * Default mapping between the MIDI messages of the M-Audio Xponent and the SolvaTo
 * actions. The left deck sends on channel 1, the right deck on channel 2, the
 * master section on channel 3.
 */
public final class XponentKeyMap extends MidiKeyMap {

    public XponentKeyMap(String deviceName) {
        super(deviceName);
    }

    @Override
    protected final void createDefaultMap() {
        // A fresh map replaces whatever midiStrokes held, so calling this again rebuilds the
        // defaults instead of adding to them.
        midiStrokes = new HashMap<MidiShortMessage, Object>();

        for (int deck = 1; deck <= 2; deck++) {
            // Channels count from zero here: deck 1 uses channel 0 and deck 2 channel 1, matching
            // channels 1 and 2 in the class comment.
            int channel = deck - 1;
            // transport
            put(new MidiShortMessage(deck, channel, noteOnStatus, 22), ActionType.ACTION_SP_PLAY);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 21), ActionType.ACTION_SP_CUE);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 28), ActionType.ACTION_SP_DIRECT_PLAY);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 2), ActionType.ACTION_SP_SYNC_BPM);
            // search and pitch bend: pressed and released
            put(new MidiShortMessage(deck, channel, noteOnStatus, 18), ActionType.ACTION_SP_SEARCH_BACKWARD);
            // Note off is bound too because the search action starts its timer on note on and
            // stops it on any other command; without this entry, releasing the button would leave
            // the search running.
            put(new MidiShortMessage(deck, channel, noteOffStatus, 18), ActionType.ACTION_SP_SEARCH_BACKWARD);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 19), ActionType.ACTION_SP_SEARCH_FORWARD);
            put(new MidiShortMessage(deck, channel, noteOffStatus, 19), ActionType.ACTION_SP_SEARCH_FORWARD);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 16), ActionType.ACTION_SP_PITCH_BEND_DOWN);
            // Pitch bend works the same way: the release ends the bend, otherwise the pitch would
            // stay bent.
            put(new MidiShortMessage(deck, channel, noteOffStatus, 16), ActionType.ACTION_SP_PITCH_BEND_DOWN);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 17), ActionType.ACTION_SP_PITCH_BEND_UP);
            put(new MidiShortMessage(deck, channel, noteOffStatus, 17), ActionType.ACTION_SP_PITCH_BEND_UP);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 24), ActionType.ACTION_SP_PITCH_VALUE_UP);
            // Only note on is bound, so each press lowers the pitch slider by one minor tick and
            // the release does nothing.
            put(new MidiShortMessage(deck, channel, noteOnStatus, 25), ActionType.ACTION_SP_PITCH_VALUE_DOWN);
            // loop
            put(new MidiShortMessage(deck, channel, noteOnStatus, 41), ActionType.ACTION_SP_SET_LOOP_IN);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 42), ActionType.ACTION_SP_SET_LOOP_OUT);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 43), ActionType.ACTION_SP_SET_LOOP_ACTIVATE);
            // kills, effects on/off, mute, monitor
            put(new MidiShortMessage(deck, channel, noteOnStatus, 7), ActionType.ACTION_MIXER_EQ_HIGH_KILL);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 8), ActionType.ACTION_MIXER_EQ_MID_KILL);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 9), ActionType.ACTION_MIXER_EQ_LOW_KILL);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 12), ActionType.ACTION_MIXER_EFFECTS_FLANGER_ONOFF);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 13), ActionType.ACTION_MIXER_EFFECTS_CUTOFF_ONOFF);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 14), ActionType.ACTION_MIXER_EFFECTS_RESONANCE_ONOFF);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 23), ActionType.ACTION_MIXER_MUTE);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 20), ActionType.ACTION_MIXER_MONITOR_ONOFF);
            // sample player slots 1-4 (left deck) and 5-8 (right deck)
            put(new MidiShortMessage(deck, channel, noteOnStatus, 36), deck == 1 ? ActionType.ACTION_SAMPLEPLAYER_SLOT_1 : ActionType.ACTION_SAMPLEPLAYER_SLOT_5);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 37), deck == 1 ? ActionType.ACTION_SAMPLEPLAYER_SLOT_2 : ActionType.ACTION_SAMPLEPLAYER_SLOT_6);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 38), deck == 1 ? ActionType.ACTION_SAMPLEPLAYER_SLOT_3 : ActionType.ACTION_SAMPLEPLAYER_SLOT_7);
            put(new MidiShortMessage(deck, channel, noteOnStatus, 39), deck == 1 ? ActionType.ACTION_SAMPLEPLAYER_SLOT_4 : ActionType.ACTION_SAMPLEPLAYER_SLOT_8);
            // faders and knobs
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 2), ActionType.ACTION_MIXER_GAIN);
            // The fader value 0..127 is spread over the pitch slider's range and centred on zero:
            // for a range of -8 to 8, value 0 gives -8, 127 gives 8, and 64 gives 16*64/127-8,
            // about 0.06.
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 3), ActionType.ACTION_SP_PITCH_FADER);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 4), ActionType.ACTION_MIXER_EQ_LOW);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 5), ActionType.ACTION_MIXER_EQ_MID);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 6), ActionType.ACTION_MIXER_EQ_HIGH);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 7), ActionType.ACTION_MIXER_VOLUME);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 11), ActionType.ACTION_MIXER_EFFECTS_FLANGER);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 12), ActionType.ACTION_MIXER_EFFECTS_CUTOFF);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 13), ActionType.ACTION_MIXER_EFFECTS_RESONANCE);
            put(new MidiShortMessage(deck, channel, controlChangeStatus, 22), ActionType.ACTION_SP_JOGWHEEL);
        }

        // master section
        put(new MidiShortMessage(2, controlChangeStatus, 7), ActionType.ACTION_MIXER_CROSSFADER);
        // One binding is enough, since the PFL mix action sets the monitor volume of both channels
        // from the same value.
        put(new MidiShortMessage(2, controlChangeStatus, 8), ActionType.ACTION_MIXER_PFL_MIX);
        put(new MidiShortMessage(2, noteOnStatus, 26), ActionType.ACTION_GUI_SHOW_MIXER);
        put(new MidiShortMessage(2, noteOnStatus, 27), ActionType.ACTION_GUI_SHOW_FILEARCHIVE);
    }
}
