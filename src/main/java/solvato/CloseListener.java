/*
 * Disposes the update checker panel it was given whenever an action event reaches it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the update checker.
 */
final class CloseListener implements ActionListener {
    private UpdateCheckerPanel owner;

    CloseListener(UpdateCheckerPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
