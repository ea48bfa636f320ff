/*
 * On any item change, selected or deselected, sets the MIDI console's three-button mode to 1.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;


final class ThreeButtonModeListener2 implements ItemListener {

    ThreeButtonModeListener2(EqFxPanel owner) {
    }

    public final void itemStateChanged(ItemEvent e) {
        MidiConsoleMapper.setThreeButtonMode(1);
    }
}
