/*
 * An action that, when fired, queues a DeferredActionRunnable built on itself for the Swing event
 * thread instead of doing work immediately.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

final class DeferredAction extends AbstractAction {

    final MidiConsoleMapper owner;

    DeferredAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new DeferredActionRunnable(this));
    }
}
