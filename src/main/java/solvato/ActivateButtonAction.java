/*
 * Binds a key action to the volume fader: each time it fires, the bound controller's fader
 * searches forward.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ActivateButtonAction extends AbstractAction {

	private ActionBindings controller;

	ActivateButtonAction(ActionBindings controller) {

		this.controller = controller;
	}

	public final void actionPerformed(ActionEvent e) {
		this.controller.getController().getVolumeFader().searchForward();
	}
}
