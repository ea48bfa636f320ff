/*
 * On each action, enables or disables the dataSource of the owner's owner to match that outer
 * owner's isInputValid result, so the control follows whether the input is currently valid.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the button enable state on action.
 */
final class EnabledUpdateListener implements ActionListener {
    private RegistrationPanel owner;

    EnabledUpdateListener(RegistrationPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.owner.dataSource.setEnabled(owner.owner.isInputValid());
    }
}
