/*
 * Listens for property changes and, only when the property is task_done, switches both card
 * layouts of the activation dialog to their licenceInfo card: the outer one on the button panel
 * and the inner one on the card panel.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Moves to the licenceInfo cards once a task is done.
 * 
 */
final class LicenceCardListener implements PropertyChangeListener {

    private ActivationDialog owner;

    LicenceCardListener(final ActivationDialog aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        if (pce.getPropertyName().equals("task_done")) {
            this.owner.outerCards.show(this.owner.buttonPanel, "licenceInfo");
            this.owner.innerCards.show(this.owner.cardPanel, "licenceInfo");
        }
    }
}
