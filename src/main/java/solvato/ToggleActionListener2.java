/*
 * Button listener that closes the pitch configuration dialog through its static close method.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleActionListener2 implements ActionListener {
	private PitchConfigDialog dialog;

	ToggleActionListener2(PitchConfigDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		PitchConfigDialog.closeDialog(dialog);
	}
}
