/*
 * Action that presses a sample slot from code by sending a synthetic mouse release to one slot
 * button.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class TriggerSlotAction extends MouseClickAction2 {

	private ShortcutToggleButton[] slotButtons;

	TriggerSlotAction(ActionBindings controller, int key,
			ShortcutToggleButton[] slotButtons) {
		super(402);

		this.slotButtons = slotButtons;
	}

	public final void actionPerformed(ActionEvent e) {
		// Index 11 is fixed, so the array needs at least twelve entries; the event is a single
		// left-button release at (1,1) on that button.
		ShortcutToggleButton button = this.slotButtons[11];
		button.processMouseEvent(new MouseEvent(button,
				MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1,
				1, false, 1));
	}
}
