package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Invokes a click on a button.
 */
final class ButtonClickAction extends MouseClickAction2 {
    private ShortcutToggleButton[] buttons;

    ButtonClickAction(ActionBindings controller, int action, ShortcutToggleButton[] buttons) {
        super(KeyEvent.KEY_PRESSED);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
	    // Always uses the button at index 7, whatever action was passed in, so the array needs at
	    // least eight entries.
	    ShortcutToggleButton source =  this.buttons[7];
        // a mouse press is dispatched to the button so that the button is animated
        source.processMouseEvent(new MouseEvent( source, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1 ));
    }
}
