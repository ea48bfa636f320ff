/*
 * Forwards every action event, whatever its source or content, to the static
 * SlotConfigPanel.applySettings for the panel given at construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder2 implements ActionListener {

    private SlotConfigPanel owner;

    ActionForwarder2(SlotConfigPanel parent) {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        SlotConfigPanel.applySettings(owner);
    }
}
