/*
 * Action handler for the demo activation dialog that closes it through its second-option path,
 * closeWithSecondOption, on every action event; DialogButtonListener uses the first option.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateActionListener implements ActionListener {

    private DemoActivationDialog owner;

    ValidateActionListener(final DemoActivationDialog aOwner) {
        this.owner = aOwner;
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        this.owner.closeWithSecondOption();
    }
}
