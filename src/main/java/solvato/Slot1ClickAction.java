/*
 * Simulates a mouse press on the slot button at index 1, the array's second element, so the array
 * needs at least two buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class Slot1ClickAction extends MouseClickAction2 {

	private ShortcutToggleButton[] slotButtons;

	Slot1ClickAction(ActionBindings controller, int threshold,
			ShortcutToggleButton[] slotButtons) {
		// The superclass ignores this argument.
		super(401);
		this.slotButtons = slotButtons;
	}

	public final void actionPerformed(ActionEvent event) {
		ShortcutToggleButton slot1Button = this.slotButtons[1];
		// Only MOUSE_PRESSED is delivered, with button 1 at (1,1), so no release or click event
		// reaches listeners.
		slot1Button
				.processMouseEvent(new MouseEvent(slot1Button, MouseEvent.MOUSE_PRESSED, System
						.currentTimeMillis(), 0, 1, 1, 1, false, 1));
	}
}
