/*
 * Sets the owner's looping flag and selects the deck view's EqMidKill button, but only while the
 * flag is false; later calls do nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SelectAction extends AbstractAction {

	private ActionBindings owner;

	SelectAction(final ActionBindings actionBindings) {
		super();
		this.owner = actionBindings;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (!this.owner.looping) {
			this.owner.looping = true;
			this.owner.deckView.getEqMidKillButton().setSelected(true);
		}
	}

}
