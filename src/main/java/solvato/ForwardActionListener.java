/*
 * An action listener that switches its owning mini mode window to full mode whenever an action
 * event fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * show UI for full mode
 */
final class ForwardActionListener implements ActionListener {

	private MiniModeWindow owner;

	ForwardActionListener(MiniModeWindow owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.showFullMode();
	}
}
