/*
 * Action that fakes a left mouse press on the sixteenth toggle button of the given array, so a
 * shortcut behaves like a real click on it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ButtonPressAction extends MouseClickAction2 {
    private ShortcutToggleButton[] buttons;

    ButtonPressAction(ActionBindings ab, int s, ShortcutToggleButton[] buttons) {
        super(401);
        this.buttons = buttons;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The array must hold at least sixteen buttons, or this index throws
        // ArrayIndexOutOfBoundsException.
        ShortcutToggleButton b = this.buttons[15];
        // simulate a mouse press on the button
        b.processMouseEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}
