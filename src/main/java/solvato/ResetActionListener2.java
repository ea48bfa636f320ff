/*
 * Button listener that cancels the hard-disk scan dialog it was built with.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener2 implements ActionListener {
	private HardDiskScanDialog dialog;

	ResetActionListener2(HardDiskScanDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent ae) {
		dialog.cancel();
	}
}
