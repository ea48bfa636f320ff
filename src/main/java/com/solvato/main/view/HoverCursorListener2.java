package com.solvato.main.view;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * This class sets the hand cursor when the mouse pointer is moved over the popup's bounds area, the default cursor
 * otherwise.
 * 
 * 
 */
final class HoverCursorListener2 extends MouseMotionAdapter
{
    /**
     * The owner window to show the cursor
     */
    private StartupPopup m_startupPopup;

    /**
     * Creates the listener and sets reference to owner
     * 
     * @param owner
     *            owner for setting the cursor
     */
    HoverCursorListener2(StartupPopup owner)
    {
        super();
		this.m_startupPopup = owner;
    }

    /**
     * Override method to set cursor correctly on hover
     * 
     * @param event
     *            the MouseEvent
     */
    @Override
    public final void mouseMoved(MouseEvent event)
    {
        // The event point is relative to the component this listener is registered on, so bounds
        // must be in that component's coordinates. The cursor is set on every move, inside or
        // outside.
        if (m_startupPopup.bounds.contains(event.getPoint()))
            m_startupPopup.setCursor(new Cursor(Cursor.HAND_CURSOR));
        else
            m_startupPopup.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
