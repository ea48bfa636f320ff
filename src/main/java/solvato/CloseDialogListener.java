/*
 * Disposes the ProgressDialog2 given to its constructor whenever an action event arrives; it keeps
 * that dialog for as long as it exists.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog on actionPerformed.
 * 
 * @see ProgressDialog2
 */
final class CloseDialogListener implements ActionListener {
	private ProgressDialog2	dialog;

	// -------------------------- METHODS -------------------------------

	CloseDialogListener(ProgressDialog2 dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}
}
