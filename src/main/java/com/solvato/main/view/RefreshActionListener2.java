package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents an ActionListener implementation for a refresh button
 * 
 * 
 */
final class RefreshActionListener2 implements ActionListener
{
    /**
     * the enclosing panel
     */
    private ActivationDialog2 owner;

    /**
     * Creates the ActionListener and tells the listener, which class's refresh() method should be used
     * 
     * @param owner
     *            The enclosing ActivationDialog2
     */
    RefreshActionListener2(ActivationDialog2 owner)
    {
        this.owner = owner;
    }

    /**
     * calls the enclosing class's refresh method
     * 
     * @param event
     *            the ActionEvent, that occurs, when the refresh button is clicked
     */
    public final void actionPerformed(ActionEvent event)
    {
        // The click opens the purchase website through the owning ActivationDialog2; no refresh
        // happens in this listener.
        owner.openPurchaseWebsite();
    }
}
