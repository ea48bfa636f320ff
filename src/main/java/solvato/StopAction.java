/*
 * Action that ends the bend on the controller's scratch control, then clears the owner's
 * cueEnabled flag.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StopAction extends AbstractAction {
	private ActionBindings owner;

	StopAction(ActionBindings owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.getController().getScratchControl().endBend();
		owner.cueEnabled = false;
	}
}
