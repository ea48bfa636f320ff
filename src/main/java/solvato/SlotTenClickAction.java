/*
 * An action that imitates a user pressing the tenth sampler slot button, by feeding a synthetic
 * MOUSE_PRESSED event through that button's own mouse processing.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class SlotTenClickAction extends MouseClickAction2 {
    private ShortcutToggleButton[] slots;

    SlotTenClickAction(ActionBindings actionBindings, int controlId,
            ShortcutToggleButton[] slotButtons) {
        super(401);
        slots = slotButtons;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Index 9 is the tenth slot because arrays are zero-based. An array with fewer than ten
        // buttons throws ArrayIndexOutOfBoundsException here.
        ShortcutToggleButton slot = slots[9];

        // The event carries no modifiers, position (1,1), a click count of 1, no popup trigger and
        // button 1, the left button.
        slot.processMouseEvent(new MouseEvent(slot, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }

}
