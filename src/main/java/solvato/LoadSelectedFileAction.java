package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Loads the file selected in the playlist into the deck of its owner.
 */
final class LoadSelectedFileAction extends AbstractAction {
	private ActionBindings owner;

	LoadSelectedFileAction(ActionBindings owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// Uses whichever controller the owner returns when the action fires.
		owner.getController().loadSelectedFile();
	}
}
