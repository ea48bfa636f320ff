/*
 * Key-bound action that replays a mouse release on the shortcut button at index 5 of the array
 * given to the constructor.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class Button5ClickAction extends MouseClickAction2
{
    Button5ClickAction(ActionBindings actionbindings, int i, ShortcutToggleButton ashortcuttogglebutton[])
    {
        super(402);
        // The array reference is kept as-is, so it must still hold at least 6 buttons when the
        // action fires.
        buttons = ashortcuttogglebutton;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        // simulate a mouse release on the shortcut button
        ShortcutToggleButton shortcuttogglebutton = buttons[5];
        // A synthetic release at (1,1) with one click, no modifiers, no popup trigger and button 1
        // is sent straight into the button's own mouse handling.
        shortcuttogglebutton.processMouseEvent(new MouseEvent(shortcuttogglebutton, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
    }

    private ShortcutToggleButton buttons[];
}
