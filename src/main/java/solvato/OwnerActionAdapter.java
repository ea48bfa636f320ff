/*
 * Forwards any action event to KeyMappingPanel.resetMappings for the owning panel, ignoring the
 * event itself.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionAdapter
        implements ActionListener  {
    private KeyMappingPanel owner;


    OwnerActionAdapter(KeyMappingPanel owner) {
        this.owner = owner;
    }


    public final void actionPerformed(ActionEvent e) {
        KeyMappingPanel.resetMappings(owner);
    }

}
