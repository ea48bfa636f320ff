package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Ends the pitch bend up of the deck when its key is released.
 */
final class PitchBendUpReleasedAction extends AbstractAction {
	private ActionBindings owner;

	PitchBendUpReleasedAction(ActionBindings owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// The bend is ended through the deck's pitch bend button, and after that cueEnabled is
		// cleared.
		owner.getController().getPitchBendButton().endBend();
		owner.cueEnabled = false;
	}
}
