/*
 * Sets the bindings' kill flag and selects the deck's cutoff button; does nothing when the flag is
 * already set.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * enables kill mode
 */
final class SelectPanelAction extends AbstractAction {

	private ActionBindings panel;

	SelectPanelAction(ActionBindings panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		if (!panel.killEnabled) {
			panel.killEnabled = true;
			panel.deckView.getCutoffButton().setSelected(true);
		}
	}
}
