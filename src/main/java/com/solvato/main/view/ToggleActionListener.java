/*
 * Passes the button press to its panel's owner, calling showActivationDialog on that owner.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener implements ActionListener {

	private RegistrationResultPanel owner;
	
	ToggleActionListener( RegistrationResultPanel owner ) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		owner.owner.showActivationDialog();
	}

}
