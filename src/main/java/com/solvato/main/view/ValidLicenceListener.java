/*
 * Listens for property changes and, only when the property is task_done, switches the activation
 * dialog's outer button-panel cards and inner card-panel cards to their valid card.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Moves to the "valid" cards once a task is done.
 * 
 */
final class ValidLicenceListener implements PropertyChangeListener {

    private ActivationDialog owner;

    ValidLicenceListener(final ActivationDialog aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        if (pce.getPropertyName().equals("task_done")) {
            this.owner.outerCards.show(this.owner.buttonPanel, "valid");
            this.owner.innerCards.show(this.owner.cardPanel, "valid");
        }
    }
}
