/*
 * Cancel button handler for the registration panel; each click only tells the panel's owning
 * dialog to show its first card again.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {

    private RegistrationPanel owner;

    CancelActionListener(final RegistrationPanel aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        this.owner.owner.showFirstCard();
    }
}
