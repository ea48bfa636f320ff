package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Called upon actionEvent from the close button of the licence info card. */
final class CloseDialogListener2 implements ActionListener {

	private ActivationDialog dialog;
	
	CloseDialogListener2( ActivationDialog dialog ) {
		this.dialog = dialog;
	}
	
	/**
	 * Resets to the licence or activation view before disposing, as ActivationDialog.closeDialog
	 * does.
	 */
	public final void actionPerformed( ActionEvent ae ) {
		dialog.showLicenceOrActivation();
		dialog.dispose();		
	}
	
}
