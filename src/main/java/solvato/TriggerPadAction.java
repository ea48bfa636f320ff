/*
 * Action that simulates a left-button mouse release on the seventh pad of the given array; the
 * bindings and digit arguments are unused, and the array must hold at least seven buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class TriggerPadAction extends MouseClickAction2 {
    private ShortcutToggleButton[] pads;

    TriggerPadAction(final ActionBindings bindings, final int digit,
                     final ShortcutToggleButton[] worker) {
        super(402);
        pads = worker;

    }

    public final void actionPerformed(final ActionEvent e) {
        pads[6].processMouseEvent(new MouseEvent(pads[6], MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

}
