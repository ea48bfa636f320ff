package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Called upon actionEvent from the close button of the invalid licence card. */
final class DismissActionListener implements ActionListener {

	private ActivationDialog dialog;
	
	DismissActionListener( ActivationDialog dialog ) {
		this.dialog = dialog;
	}
	
	/**
	 * Resets to the licence or activation view before disposing, as ActivationDialog.closeDialog
	 * does.
	 */
	public final void actionPerformed(ActionEvent e) {
		dialog.showLicenceOrActivation();
		dialog.dispose();
	}

}
