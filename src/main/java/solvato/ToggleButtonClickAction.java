/*
 * Each time the action fires, performs a programmatic click on the cue button of the bindings'
 * controller.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleButtonClickAction extends AbstractAction {
	
	private ActionBindings mixer;

	ToggleButtonClickAction(ActionBindings active) {
		super();
		this.mixer = active;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.mixer.getController().getCueButton().doClick();
	}

}
