/*
 * Turns the shortcut into a left-button release sent straight to the third sampler pad, so the pad
 * reacts as if the mouse came up on it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Forwards the shortcut as a mouse release on sampler pad 3.
 */
final class SampleSlot3OffAction extends MouseClickAction2 {

    private ShortcutToggleButton[] pads;

    SampleSlot3OffAction(ActionBindings bindings, int eventId, ShortcutToggleButton[] pads) {
        super(402);
        this.pads = pads;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Index 2 is pad 3, so the array needs at least three pads.
        ShortcutToggleButton pad = pads[2];
        pad.processMouseEvent(new MouseEvent(pad, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
