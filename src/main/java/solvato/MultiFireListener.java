package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fires the event of a multifire button for one mixer side.
 * The side is taken from the button.
 *
 */
final class MultiFireListener implements ActionListener {
/**
 * The multifire button for which events are fired.
 */
private RepeatButton button;

MultiFireListener(RepeatButton b) {
	button = b;
}
/**
 * Fires a multifire event for the right or the left button.
 */
public final void actionPerformed(ActionEvent e) {
	ActionEvent myEvent = null;
	// The command string depends only on the button's rightButton flag, and the event source is
	// the button itself.
	if (button.rightButton) {
		// Casting milliseconds to int keeps only the low 32 bits, so the id can be negative.
		myEvent = new ActionEvent(button, (int) System.currentTimeMillis(),
				"multifire_right_button");
	} else {
		myEvent = new ActionEvent(button, (int) System.currentTimeMillis(),
				"multifire_left_button");
	}
	button.fireActionPerformed(myEvent);
}
}
