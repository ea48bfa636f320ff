/*
 * Turns the shortcut into a left-button release sent straight to the eighth sampler pad, so the
 * pad reacts as if the mouse came up on it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Forwards the shortcut as a mouse release on sampler pad 8.
 */
final class SampleSlot8OffAction extends MouseClickAction2 {

    private ShortcutToggleButton[] pads;

    SampleSlot8OffAction(ActionBindings bindings, int eventId, ShortcutToggleButton[] pads) {
        super(402);
        this.pads = pads;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Index 7 is pad 8, so the array needs at least eight pads.
        ShortcutToggleButton pad = pads[7];
        pad.processMouseEvent(new MouseEvent(pad, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
