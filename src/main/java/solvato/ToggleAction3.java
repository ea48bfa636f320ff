/*
 * Action that tells the shell window to save its settings, passing true.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleAction3 extends AbstractAction {
    private ShellWindow owner;

    ToggleAction3(ShellWindow owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.owner.saveSettings(true);
    }
}
