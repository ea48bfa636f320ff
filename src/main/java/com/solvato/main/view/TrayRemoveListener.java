/*
 * On action, removes the owner's icon from the system tray and clears the owner's
 * minimized-to-tray flag, so that flag matches the tray again.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TrayRemoveListener implements ActionListener {
    private SystemTrayIcon owner;

    TrayRemoveListener(SystemTrayIcon owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.systemTray.removeTrayIcon(owner.trayIcon);
        owner.setMinimizedToTray(false);
    }

}
