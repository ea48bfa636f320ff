/*
 * An action listener that calls the static SlotConfigPanel.clearSample for the panel it was built
 * with, whatever the event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener2 implements ActionListener {
    private SlotConfigPanel owner;

    OwnerActionListener2(SlotConfigPanel owner1) {
        owner = owner1;
    }

    public final void actionPerformed(ActionEvent event) {
        SlotConfigPanel.clearSample(owner);
    }

}
