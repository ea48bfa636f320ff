/*
 * Window-closing handler for the activation dialog: once the dialog is marked activated, closing
 * the window asks the main window to quit, passing true; otherwise only the dialog itself is
 * closed.
 */
package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {

    private ActivationDialog dialog;

    DialogCloseListener(final ActivationDialog aDialog) {
        this.dialog = aDialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosing(final WindowEvent we) {
        if (this.dialog.activated) {
            MainWindow.getInstance().tryQuit(true);
        } else {
            this.dialog.closeDialog();
        }
    }
}
