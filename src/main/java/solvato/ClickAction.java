package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that clicks the controller's trigger button.
 */
final class ClickAction extends AbstractAction {

	private ActionBindings owner;

	/**
	 * Constructs a new action with the specified owner.
	 */
	ClickAction(ActionBindings owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent evt) {
		// doClick fires the play button's own action listeners, as a real press would, rather than
		// calling playback directly.
		owner.getController().getPlayButton().doClick();
	}

}
