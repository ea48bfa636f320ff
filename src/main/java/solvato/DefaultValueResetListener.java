/*
 * Right-clicking sets the master EQ slider back to 5000. The owner panel is accepted but not
 * stored, and other buttons do nothing.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class DefaultValueResetListener extends MouseAdapter {
	private MasterEqSlider slider;

	DefaultValueResetListener(MasterEqualizerPanel owner, MasterEqSlider slider) {
		this.slider = slider;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
			slider.setValue(5000);
		}
	}
}
