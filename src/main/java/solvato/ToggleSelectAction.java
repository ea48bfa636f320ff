/*
 * Sets the bindings' searching flag and selects the deck's EQ high kill button; does nothing when
 * searching is already on.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * enables search mode
 */
final class ToggleSelectAction extends AbstractAction {

	private ActionBindings panel;

	ToggleSelectAction(ActionBindings panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		if (!panel.searching) {
			panel.searching = true;
			panel.deckView.getEqHighKillButton().setSelected(true);
		}
	}
}
