/*
 * Mouse listener for the master equalizer panel: a click with the right button refreshes the
 * panel's master slider, while other buttons do nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickListener extends MouseAdapter {

	private MasterEqualizerPanel owner;

	RightClickListener(MasterEqualizerPanel owner) {

		this.owner = owner;
	}

	public final void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);

		if (SwingUtilities.isRightMouseButton(e)) {
			this.owner.masterSlider.refresh();
		}
	}
}
