package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Internal class handling the click at the TrialDialog's button
 * 
 * 
 */
final class ButtonActionListener implements ActionListener
{
    /**
     * Dialog whose button this listener serves; set once in the constructor and never changed.
     */
    private TrialDialog owner;

    ButtonActionListener(TrialDialog owner)
    {
        this.owner = owner;
    }

    /**
     * notifies the dialog that the button was clicked
     * 
     * @param event
     *            the ActionEvent of the button
     */
    public final void actionPerformed(ActionEvent event)
    {
        // Closing goes through the static closeDialog with the owner passed in, not through a
        // method on the owner.
        TrialDialog.closeDialog(owner);
    }
}
