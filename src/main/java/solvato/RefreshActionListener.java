/*
 * An action listener that makes the mini mode window's current player load its previous file on
 * each action event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * re-sync the UI for mini mode window 
 * 
 */
final class RefreshActionListener implements ActionListener {

	private MiniModeWindow owner;

	RefreshActionListener(MiniModeWindow owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.getCurrentPlayer().loadPreviousFile();
	}
}
