/*
 * Window-closing handler that routes the close button of the demo activation dialog to the
 * dialog's own close method, so its closing logic runs.
 */
package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloseListener extends WindowAdapter {

    private DemoActivationDialog owner;

    DialogWindowCloseListener(final DemoActivationDialog aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosing(final WindowEvent we) {
        this.owner.close();
    }
}
