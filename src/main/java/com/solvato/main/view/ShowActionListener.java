/*
 * Forwards the button press to the dialog's showActivationDialog.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowActionListener implements ActionListener {

	private ActivationDialog2 dialog;
	
	ShowActionListener( ActivationDialog2 dialog ) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.showActivationDialog();
	}

}
