/*
 * Action that sets the owner's muted flag and selects the deck's low EQ kill button, but only
 * while muted is still false; it never clears the flag.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleAction extends AbstractAction {
	private ActionBindings owner;

	ToggleAction(ActionBindings owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		if (!owner.muted) {
			owner.muted = true;
			owner.deckView.getEqLowKillButton().setSelected(true);
		}
	}
}
