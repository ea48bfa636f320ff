/*
 * Property listener for the registration dialog: when a task_done change arrives, it shows card3
 * of the dialog's card panel; changes to any other property are ignored.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Moves to the third card once a task is done.
 * 
 */
final class RegistrationCardListener implements PropertyChangeListener {

    private ActivationDialog2 owner;

    RegistrationCardListener(final ActivationDialog2 aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        if (pce.getPropertyName().equals("task_done")) {
            this.owner.cardLayout.show(this.owner.cardPanel, "card3");
        }
    }
}
