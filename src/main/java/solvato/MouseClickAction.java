/*
 * An action that sends a synthetic mouse press directly to the ninth of its shortcut toggle
 * buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * simulates a mouse press on an option button
 */
final class MouseClickAction extends MouseClickAction2 {

	private ShortcutToggleButton[] buttons;

	MouseClickAction(ActionBindings actionBindings, int playerId, ShortcutToggleButton[] buttons) {
		super(401);
		this.buttons = buttons;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ShortcutToggleButton btn = buttons[8];
		// The press is at (1,1) with button 1, one click and no modifiers, stamped with the
		// current time.
		btn.processMouseEvent(new MouseEvent(btn, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
	}
}
