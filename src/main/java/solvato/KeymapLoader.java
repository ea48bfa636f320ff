/*
 * Builds a table that maps MIDI short messages to action resource names for two decks and shared
 * controls. The constructor looks for a .km file under res/keymaps. Only when that file is absent
 * does it fill the table with built-in defaults, keyed by each message's getKey value.
 */
package solvato;

import java.io.File;
import java.util.HashMap;

public final class KeymapLoader {

    private File keymapFile;
    /**
     * A relative path that java.io.File resolves against the working directory; a mapName of
     * "default" gives res/keymaps/default.km.
     */
    private String keymapDir = "res/keymaps/";
    private HashMap mappings;    

    public KeymapLoader(String mapName) {
        keymapFile = new File(keymapDir + mapName + ".km");
        // The table is created only inside this branch, so when the file exists the constructor
        // leaves mappings null.
        if (!keymapFile.exists()) {
            mappings = new HashMap();
            // Deck entries come in p1/p2 pairs that differ only in the third argument, for example
            // 8 and 2 for play.
            addMapping(new MidiShortMessage(1, 176, 8, 127), "p1_play");
            addMapping(new MidiShortMessage(1, 176, 2, 127), "p2_play");
            addMapping(new MidiShortMessage(1, 176, 9, 127), "p1_stop");
            addMapping(new MidiShortMessage(1, 176, 3, 127), "p2_stop");
            addMapping(new MidiShortMessage(1, 176, 41), "p1_pitch");
            addMapping(new MidiShortMessage(1, 176, 42), "p2_pitch");
            // Pressed and released actions share the same third argument (19 here) and differ only
            // in the fourth, 127 versus 0; the three-argument entries carry no fourth value.
            addMapping(new MidiShortMessage(1, 176, 19, 127), "p1_pitchBendUp_pressed");
            addMapping(new MidiShortMessage(1, 176, 23, 127), "p2_pitchBendUp_pressed");
            addMapping(new MidiShortMessage(1, 176, 19, 0), "p1_pitchBendUp_released");
            addMapping(new MidiShortMessage(1, 176, 23, 0), "p2_pitchBendUp_released");
            addMapping(new MidiShortMessage(1, 176, 20, 127), "p1_pitchBendDown_pressed");
            addMapping(new MidiShortMessage(1, 176, 24, 127), "p2_pitchBendDown_pressed");
            addMapping(new MidiShortMessage(1, 176, 20, 0), "p1_pitchBendDown_released");
            addMapping(new MidiShortMessage(1, 176, 24, 0), "p2_pitchBendDown_released");
            addMapping(new MidiShortMessage(1, 176, 12, 127), "p1_trackForward");
            addMapping(new MidiShortMessage(1, 176, 6, 127), "p2_trackForward");
            addMapping(new MidiShortMessage(1, 176, 11, 0), "p1_trackBackward");
            addMapping(new MidiShortMessage(1, 176, 5, 0), "p2_trackBackward");
            addMapping(new MidiShortMessage(1, 176, 27, 0), "p1_loadSelectedFile");
            addMapping(new MidiShortMessage(1, 176, 28, 0), "p2_loadSelectedFile");
            addMapping(new MidiShortMessage(1, 176, 37), "p1_eq_low");
            addMapping(new MidiShortMessage(1, 176, 34), "p2_eq_low");
            addMapping(new MidiShortMessage(1, 176, 38), "p1_eq_mid");
            addMapping(new MidiShortMessage(1, 176, 35), "p2_eq_mid");
            addMapping(new MidiShortMessage(1, 176, 39), "p1_eq_high");
            addMapping(new MidiShortMessage(1, 176, 36), "p2_eq_high");
            addMapping(new MidiShortMessage(1, 176, 43), "p1_volume");
            addMapping(new MidiShortMessage(1, 176, 44), "p2_volume");
            addMapping(new MidiShortMessage(1, 176, 40), "crossfader");
            addMapping(new MidiShortMessage(1, 176, 21), "p1_monitorSwitch");
            addMapping(new MidiShortMessage(1, 176, 25), "p2_monitorSwitch");
            addMapping(new MidiShortMessage(1, 176, 47), "mouse_x");
            addMapping(new MidiShortMessage(1, 176, 48), "mouse_y");
        }
    }

    private void addMapping(MidiShortMessage msg, String resource) {
        // A later message with an equal key replaces the earlier resource, since a HashMap keeps
        // one value per key.
        mappings.put(msg.getKey(), resource);
    }
}
