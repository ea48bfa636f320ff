/*
 * Action that feeds a synthetic left-button press into the sixth shortcut toggle button at point
 * (1,1), so the button reacts as if the mouse were pressed on it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class SimulatedClickAction extends MouseClickAction2
{
	private ShortcutToggleButton[] buttons;

	SimulatedClickAction(ActionBindings bindings, int id, ShortcutToggleButton[] buttons)
	{
		super(401);

		this.buttons = buttons;
	}

	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		ShortcutToggleButton button;

		// Index 5 needs the array to hold at least six buttons.
		button = buttons[5];

		// simulating a press of the left mouse button
		button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}
}
