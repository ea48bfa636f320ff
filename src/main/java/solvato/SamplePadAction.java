/*
 * Simulates a mouse press on the twelfth slot button, index 11, which ActionBindings binds as
 * "sampleplayer.slot12_on". The event uses button 1, one click at (1, 1) and no modifiers; an
 * array shorter than 12 throws ArrayIndexOutOfBoundsException.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class SamplePadAction extends MouseClickAction2 {
    SamplePadAction(ActionBindings actionbindings, int i, ShortcutToggleButton ashortcuttogglebutton[]) {
        super(401);
        pads = ashortcuttogglebutton;
    }

    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        ShortcutToggleButton shortcuttogglebutton = pads[11];
        shortcuttogglebutton.processMouseEvent(new MouseEvent(shortcuttogglebutton, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }

    private ShortcutToggleButton pads[];
}
