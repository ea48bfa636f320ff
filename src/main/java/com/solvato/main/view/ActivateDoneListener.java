/*
 * Action handler that closes a startup popup, giving input back to the main window and then
 * starting an update check.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActivateDoneListener implements ActionListener {

    private StartupPopup owner;

    ActivateDoneListener(final StartupPopup aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // re-enable the main frame
        MainWindow.getInstance().setEnabled(true);
        // ...and destroy the popup
        this.owner.dispose();
        // The update check runs only when the popup's dismissed flag is still false.
        if (!this.owner.dismissed) {
            MainWindow.getInstance().checkForUpdates();
        }
    }
}
