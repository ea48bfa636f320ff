/*
 * Each action event alternately feeds the source button a synthetic mouse-entered or mouse-exited
 * event, switching its hover state.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

final class ToggleMouseEventListener implements ActionListener {
	
	/**
	 * Whether the last synthesized event was an enter; it starts false, so the first action sends
	 * an enter.
	 */
	private boolean entered;
	/**
	 * @uml.property  name="source"
	 * @uml.associationEnd  
	 */
	private ShortcutToggleButton source;

	ToggleMouseEventListener(ShortcutToggleButton source) {
		this.source = source;
		this.entered = false;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// alternately simulate the mouse leaving and entering the source
		if (this.entered) {
			MouseEvent exitEvent = new MouseEvent(this.source, MouseEvent.MOUSE_EXITED, 
					System.currentTimeMillis(), 0, 1,1, 0, false);
			this.source.processMouseEvent(exitEvent);
		} else {
			MouseEvent enterEvent = new MouseEvent(this.source, MouseEvent.MOUSE_ENTERED, 
					System.currentTimeMillis(), 0, 1,1, 0, false);
			this.source.processMouseEvent(enterEvent);
			}
		// Flipped after dispatch, so successive calls go enter, exit, enter, and so on.
		this.entered = !this.entered;
	}

}
