/*
 * Listener that disables the label given at construction each time it fires; the panel argument is
 * not kept.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

final class DisableLabelAction implements ActionListener {
    private JLabel label;

    DisableLabelAction(final MiddleConsolePanel2 middlePan, final JLabel aLabel) {
        label = aLabel;
    }

    public final void actionPerformed(final ActionEvent e) {
        label.setEnabled(false);
    }
}
