package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Internal class handling the click at the execute button of the ActivationDialog
 * 
 * 
 */
final class ExecuteActionListener implements ActionListener
{
    private ActivationDialog owner;

    ExecuteActionListener(ActivationDialog owner)
    {
        this.owner = owner;
    }

    /**
     * executes the request if button is clicked
     * 
     * @param event
     *            the ActionEvent of the button
     */
    public final void actionPerformed(ActionEvent event)
    {
        // The click is handed entirely to the owning dialog's closeDialog; this listener keeps no
        // state beyond the owner.
        owner.closeDialog();
    }
}
