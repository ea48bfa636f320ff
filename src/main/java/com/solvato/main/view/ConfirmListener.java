/*
 * Asks the main window to quit, passing true to tryQuit, when the confirm action fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener
implements ActionListener {


	ConfirmListener(ActivationDialog activationDialog) {
	}
	
	public final void actionPerformed(ActionEvent e) {
            MainWindow.getInstance().tryQuit(true);
	}
}
