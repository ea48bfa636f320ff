/*
 * Enables the dialog's default button only while both the purchase-id field and the watched e-mail
 * input are non-empty, checking again after every key release.
 */
package com.solvato.main.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import solvato.LocalizedTextField;

final class EmailKeyListener
extends KeyAdapter {

    private LocalizedTextField input;
    private ActivationFormPanel owner;

    EmailKeyListener(ActivationFormPanel owner, LocalizedTextField input) {
        super();
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        // Only the purchase id is trimmed, so an e-mail input holding only spaces still enables
        // the button.
        if (this.owner.owner.licenceStatus.getText().trim().equals("") || this.input.getText().equals("")) {
            this.owner.owner.defaultButton.setEnabled(false);
        } else {
            this.owner.owner.defaultButton.setEnabled(true);
        }
    }
}
