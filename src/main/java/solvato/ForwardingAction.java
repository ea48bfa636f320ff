/*
 * Swing action that closes its owning pitch configuration dialog through the static closeDialog,
 * ignoring the event.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ForwardingAction extends AbstractAction {
	private PitchConfigDialog owner;

	ForwardingAction(PitchConfigDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		PitchConfigDialog.closeDialog(owner);
	}
}
