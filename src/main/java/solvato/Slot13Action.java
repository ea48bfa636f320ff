/*
 * Action that fakes a left mouse press on the fourteenth toggle button of the array, which must
 * hold at least fourteen buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class Slot13Action extends MouseClickAction2 {
    private ShortcutToggleButton[] jbs;

    Slot13Action(ActionBindings ab, int s, ShortcutToggleButton[] jbs) {
        super(401);
        this.jbs = jbs;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        ShortcutToggleButton b = this.jbs[13];
        // simulate a mouse press on the button
        b.processMouseEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }
}
