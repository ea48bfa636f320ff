/*
 * Action listener that ignores the event's details and asks KeyMappingPanel to clear the shortcut
 * of the panel it was built with.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the ActionEvent to the KeyMappingPanel.
 */
final class ForwardingActionListener2 implements ActionListener {
    private KeyMappingPanel target;

    ForwardingActionListener2(KeyMappingPanel target) {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        KeyMappingPanel.clearShortcut(this.target);
    }
}
