/*
 * Carries out tray menu commands chosen by their action command string; a command that matches
 * none of the four cases does nothing.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.AutoMixController;

final class TrayMenuListener
implements ActionListener {

    private SystemTrayIcon trayHost;

    TrayMenuListener(SystemTrayIcon trayHost) {
        super();
        this.trayHost = trayHost;
    }

    public final void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        if ("quit".equals(cmd)) {
            // The tray icon is removed only when tryQuit reports that quitting went ahead, so a
            // cancelled quit keeps the icon.
            boolean yesno = MainWindow.getInstance().tryQuit(false);
            if (yesno) {
                this.trayHost.systemTray.removeTrayIcon(this.trayHost.trayIcon);
            }
        } else if ("show_solvato".equals(cmd)) {
            // The tray icon is removed before the main window is shown and brought to the front.
            this.trayHost.systemTray.removeTrayIcon(this.trayHost.trayIcon);

            MainWindow.getInstance().setVisible(true);
            MainWindow.getInstance().toFront();
        } else if ("switch_to_minimode".equals(cmd)) {
            MainWindow.getInstance().switchToStartup();
            this.trayHost.systemTray.removeTrayIcon(this.trayHost.trayIcon);
        } else if ("next_track".equals(cmd)) {
            // next_track starts a fade-in through the auto-mix controller.
            AutoMixController.getInstance().fadeIn();
        }
    }
}
