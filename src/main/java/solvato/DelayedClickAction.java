package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Forwards the action as a mouse press on the third of the given buttons.
 */
final class DelayedClickAction extends MouseClickAction2

{
    private ShortcutToggleButton[] 	buttons;

    
    DelayedClickAction(ActionBindings bindings, int key, ShortcutToggleButton[] tbtns)
    {
			super(401);
			
			buttons		= tbtns;
    }
    
    
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        ShortcutToggleButton	b;
        MouseEvent 				me;

        // Needs at least three buttons; only index 2 gets the press, and no matching release is
        // sent.
        b	= buttons[2];
        me	= new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1);
        b.processMouseEvent(me);
    }

    
}
