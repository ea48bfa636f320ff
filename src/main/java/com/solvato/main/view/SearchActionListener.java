package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class represents an ActionListener implementation for a search button
 * 
 * 
 */
final class SearchActionListener implements ActionListener
{
    /**
     * the enclosing panel
     */
    private RegistrationPanel owner;

    /**
     * Creates the ActionListener and tells the listener, which class's search method should be used
     * 
     * @param owner
     *            The enclosing RegistrationPanel
     */
    SearchActionListener(RegistrationPanel owner)
    {
        this.owner = owner;
    }

    /**
     * passes the entered email address to the dialog's check method.
     * 
     * @param event
     *            the ActionEvent, that occurs, when the search button is clicked
     */
    public final void actionPerformed(ActionEvent event)
    {
        // The email field is read at click time, so its current text, possibly empty, is passed
        // on; the panel's owner must be set by then.
        owner.owner.showThirdCard(owner.owner.emailField.getText());
    }
}
