/*
 * Action handler that passes every action event on to DemoDialog.quitApplication with the owning
 * demo dialog, so the bound button runs the dialog's quit path.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainDialogActionListener implements ActionListener {

    private DemoDialog owner;

    MainDialogActionListener(final DemoDialog aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        DemoDialog.quitApplication(this.owner);
    }
}
