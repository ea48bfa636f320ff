/*
 * On any action event, calls SlotConfigPanel.chooseSampleFile for the owning panel; the event
 * itself is ignored.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener
        implements ActionListener  {
    private SlotConfigPanel owner;


    OwnerActionListener(SlotConfigPanel owner) {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent e) {
        SlotConfigPanel.chooseSampleFile(owner);
    }

}
