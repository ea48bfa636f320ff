/*
 * After each key release in the registration panel, enables or disables the owning dialog's
 * dataSource component according to whether the dialog reports its input as valid.
 */
package com.solvato.main.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ActivationKeyAdapter extends KeyAdapter {

    private RegistrationPanel owner;

    ActivationKeyAdapter(final RegistrationPanel aOwner) {
        this.owner = aOwner;
    }
    /* (non-Javadoc)
     * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
     */
    @Override
    public void keyReleased(KeyEvent ke) {
        this.owner.owner.dataSource.setEnabled(this.owner.owner.isInputValid());
    }
}
