package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that resets the preview of its owner.
 *
 */
final class ResetPreviewAction extends AbstractAction {
/**
 * The ui element owning this action.
 */
private ActionBindings mixer;

ResetPreviewAction(ActionBindings mainPanel) {
	super();
	mixer = mainPanel;
}
/**
 * Resets the preview and clears the cue flag of the owner.
 */
public final void actionPerformed(ActionEvent e) {
	// Starts a bend on the controller's pitch-bend button, then clears the owner's cue flag.
	mixer.getController().getPitchBendButton().beginBend();
	mixer.cueEnabled = false;
}
}
