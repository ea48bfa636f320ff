/*
 * Button listener that asks the key-mapping panel's static export routine to write the mappings of
 * its owner.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KeyMappingActionListener implements ActionListener {
    private KeyMappingPanel owner;

    KeyMappingActionListener(KeyMappingPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ae) {
        KeyMappingPanel.exportMappings(this.owner);
    }
}
