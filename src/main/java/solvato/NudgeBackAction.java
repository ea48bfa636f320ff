/*
 * Key action that nudges the controller's silence meter back by a fixed amount of 5 each time it
 * fires.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NudgeBackAction extends AbstractAction {

	private ActionBindings controller;

	NudgeBackAction(ActionBindings controller) {

		this.controller = controller;
	}

	public final void actionPerformed(ActionEvent e) {
		this.controller.getController().getSilenceMeter().nudgeByAmount(-5);
	}
}
