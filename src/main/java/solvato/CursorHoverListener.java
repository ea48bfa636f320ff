/*
 * Mouse-motion listener that shows a hand cursor while the pointer is inside the panel's bounds
 * rectangle and the default cursor everywhere else.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class CursorHoverListener extends MouseMotionAdapter
{
    private ToolSwitchPanel panel;

    CursorHoverListener(ToolSwitchPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void mouseMoved(MouseEvent event)
    {
        // The event point is in the coordinates of the component that delivered it, and it is
        // tested against the panel's bounds field.
        if (this.panel.bounds.contains(event.getPoint()))
        {
            this.panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
        else
        {
            this.panel.setCursor(Cursor.getDefaultCursor());
        }
    }
}
