/*
 * Keeps the mute button selected only while the right mouse button is held down.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickSelectAdapter extends MouseAdapter {
	
	/**
	 * @uml.property  name="target"
	 * @uml.associationEnd  
	 */
	private MixerMuteButton target;

	RightClickSelectAdapter(MixerMuteButton target) {
		super();
		this.target = target;
	}
	
	/**
	 * @see MouseAdapter#mouseReleased(MouseEvent)
	 */
	public final void mouseReleased(MouseEvent e) {
		// Left and middle button releases pass through without touching the selection.
		if (SwingUtilities.isRightMouseButton(e)) {
			this.target.setSelected(false);
		}
	}

	/**
	 * @see MouseAdapter#mousePressed(MouseEvent)
	 */
	public final void mousePressed(MouseEvent e) {
		// Pressing selects and the matching release deselects, so a right press and release
		// returns the button to unselected.
		if (SwingUtilities.isRightMouseButton(e)) {
			this.target.setSelected(true);
		}
	}

}
