/*
 * Action listener that makes the mini-mode window's current player load its next file on each
 * event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener3 implements java.awt.event.ActionListener {
	private MiniModeWindow owner;
	ForwardingActionListener3(MiniModeWindow miniModeWindow) { owner = miniModeWindow; }
	public final void actionPerformed(ActionEvent event) { owner.getCurrentPlayer().loadNextFile(); }
}
