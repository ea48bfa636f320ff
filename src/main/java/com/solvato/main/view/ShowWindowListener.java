/*
 * On action, gets the shared ActivationDialog for the main window, keeps it above other windows
 * and shows it; the StartupPopup passed in is not stored.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWindowListener implements ActionListener {

	ShowWindowListener(StartupPopup owner) {
	}

	public final void actionPerformed(ActionEvent e) {
		ActivationDialog dialog = ActivationDialog.getInstance(MainWindow.getInstance());
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
		
	}
}//ShowWindowListener
