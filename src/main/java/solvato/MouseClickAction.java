package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * simulates a mouse press on an option button
 */
final class MouseClickAction extends MouseClickAction2 {

	private OptionButton[] buttons;

	MouseClickAction(ActionBindings actionBindings, int playerId, OptionButton[] buttons) {
		super(401);
		this.buttons = buttons;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		OptionButton btn = buttons[8];
		btn.processMouseEvent(new MouseEvent(btn, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
	}
}
