/*
 * Action that, when fired, sends a synthetic left-button release at point (1, 1) to the tenth
 * button of the array it was given; the bindings and index arguments are not kept.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ClickDispatchAction extends MouseClickAction2 {
	private ShortcutToggleButton[] buttons;

	ClickDispatchAction(ActionBindings bindings, int index,
			ShortcutToggleButton[] buttons) {
		super(402);
		this.buttons = buttons;
	}

	public final void actionPerformed(ActionEvent e) {
		// An array shorter than ten throws ArrayIndexOutOfBoundsException here.
		ShortcutToggleButton btn = buttons[9];
		btn.processMouseEvent(new MouseEvent(btn, MouseEvent.MOUSE_RELEASED,
				System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
	}
}
