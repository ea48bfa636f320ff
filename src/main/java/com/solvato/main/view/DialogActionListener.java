/*
 * Action handler that closes the owning demo dialog by calling its close method on every action
 * event it receives.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionListener implements ActionListener {

    private DemoDialog owner;

    DialogActionListener(final DemoDialog aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
        this.owner.close();
    }
}
