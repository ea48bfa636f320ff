/*
 * Drives a ToggleButton's state from the mouse: every press resets state to 0 and a left press
 * also counts up armed, and the release then decides between 0 and 1.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ClickToggleListener extends MouseAdapter {
	private ToggleButton view;

	ClickToggleListener(ToggleButton view) {
		this.view = view;
	}

	public final void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			// A left release turns 0 into 1 only once armed has reached 2, so on the very first
			// left press and release the state stays 0.
			if ((view.state == 0)
					&& (view.armed >= 2)) {
				view.state = 1;
				view.onStateChanged();
				view.onStateChanged();
			} else if (view.state == 1) {
				view.state = 0;
				view.onStateChanged();
			}
		} else {
			// Any other button sets state 1 on release, whatever armed holds.
			view.state = 1;
			view.onStateChanged();
			view.onStateChanged();
		}

		view.repaint();
	}

	public final void mousePressed(MouseEvent e) {
		view.state = 0;

		if (SwingUtilities.isLeftMouseButton(e)) {
			view.armed++;
		}

		view.onStateChanged();
		view.repaint();
	}
}
