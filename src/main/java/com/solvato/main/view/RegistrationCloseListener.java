package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Responds to clicks on the "close" button of the third card.
 * 
 */
final class RegistrationCloseListener implements ActionListener {

    private RegistrationResultPanel owner;

    RegistrationCloseListener(final RegistrationResultPanel aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent evt) {
        // owner.owner is the ActivationDialog2 that holds this result card.
        this.owner.owner.close();
    }
}
