/*
 * Turns the shortcut into a left-button press sent straight to the fifth sampler pad;
 * SampleSlot5OffAction later sends the matching release.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Forwards the shortcut as a mouse press on sampler pad 5.
 */
final class SampleSlot5OnAction extends MouseClickAction2 {

    private ShortcutToggleButton[] pads;

    SampleSlot5OnAction(ActionBindings bindings, int eventId, ShortcutToggleButton[] pads) {
        super(401);
        this.pads = pads;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ShortcutToggleButton pad = pads[4];
        // The press is at point (1,1) with click count 1, no modifier flags and button 1.
        pad.processMouseEvent(new MouseEvent(pad, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }
}
