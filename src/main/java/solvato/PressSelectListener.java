/*
 * Keeps a skinned toggle button selected only while a mouse button is held on it: any press
 * selects it and any release deselects it.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PressSelectListener extends MouseAdapter {
	private SkinnedToggleButton target;

	PressSelectListener(SkinnedToggleButton target) {
		this.target = target;
	}

	public final void mousePressed(MouseEvent e) {
		target.setSelected(true);
	}

	public final void mouseReleased(MouseEvent e) {
		target.setSelected(false);
	}
}
