/*
 * Sets the console controller's three-button mode to 0 on every item state change, selection and
 * deselection alike; the panel argument is not kept.
 */
package solvato;

import com.solvato.midi.herculesdjconsole.HerculesDJConsoleController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// -- Set mode to 3-button mode --------------------------------------------------------------------
final class ThreeButtonModeListener implements ItemListener {

    ThreeButtonModeListener(EqFxPanel panel) { }
    public final void itemStateChanged(ItemEvent anItemEvent) {
        HerculesDJConsoleController.setThreeButtonMode(0); 
    }
}
