/*
 * Action listener that ignores the event and calls its owning dialog's cancel method on every
 * action.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegate2 implements ActionListener {
	
	private ReloadId3Dialog owner;

	ActionDelegate2(final ReloadId3Dialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent actionEvent) { owner.cancel(); }
}
