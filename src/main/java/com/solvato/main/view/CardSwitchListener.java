/*
 * Reacts to a "task_done" property change by switching both of the owning ActivationDialog's card
 * layouts to their "enter" cards. It then makes the dialog's default button answer the Enter key.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens to background task completion and switches the cards
 */
final class CardSwitchListener implements PropertyChangeListener {

    private ActivationDialog owner;

    CardSwitchListener(ActivationDialog owner) {
        this.owner = owner;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("task_done")) {
            owner.outerCards.show(owner.buttonPanel, "enter");
            owner.innerCards.show(owner.cardPanel, "enter");
            // getRootPane can return null here, and the guard then skips only the default-button
            // step; the cards have already been switched.
            if(owner.getRootPane() != null) {
                owner.getRootPane().setDefaultButton(owner.defaultButton);
            }
        }
    }
}
