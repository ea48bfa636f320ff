/*
 * Closes the dialog that owns the registration result panel when its button is pressed.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener
implements ActionListener {

    private RegistrationResultPanel owner;

    CloseListener(RegistrationResultPanel owner) {
        super();
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        this.owner.owner.close();
    }
}
