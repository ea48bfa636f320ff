/*
 * Relays each action to the button at index 12 of targets as a synthetic left-button mouse
 * release.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ClickRelayActionThree extends MouseClickAction2 {
	
	private ShortcutToggleButton[] targets;

	ClickRelayActionThree(ActionBindings wrapper, int commandWord, ShortcutToggleButton[] targets) {
		super(402);
		this.targets = targets;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// The array needs at least 13 entries, or this index throws
		// ArrayIndexOutOfBoundsException.
		ShortcutToggleButton target = this.targets[12];
		 // Release at (1,1) with no modifiers, click count one, no popup trigger, button one.
		 MouseEvent event = new MouseEvent(target, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1); 
		 
		 target.processMouseEvent(event);
	}

}
