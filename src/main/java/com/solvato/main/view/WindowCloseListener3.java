package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Internal class handling the click at the close button of the TrialDialog's head
 * 
 * 
 */
final class WindowCloseListener3 extends WindowAdapter
{
    private TrialDialog owner;

    WindowCloseListener3(TrialDialog owner)
    {
        this.owner = owner;
    }

    /**
     * closes the dialog if it will be closed by the windowClose button
     * 
     * @param event
     *            the windowEvent of the titlebar close button
     */
    @Override
    public final void windowClosing(WindowEvent event)
    {
        // The title bar close calls the instance close, while the button listener uses the static
        // closeDialog.
        owner.close();
    }
}
