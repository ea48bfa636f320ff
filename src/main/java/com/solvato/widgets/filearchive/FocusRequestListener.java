package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * FocusRequestListener <br> The FocusRequestListener listens when to request
 * focus on the search panel.<br> packageName: com.solvato.widgets.filearchive
 */
final class FocusRequestListener implements ActionListener {

    private SearchPanel panel;

    /**
     * Constructor
     *
     * @param panel Panel
     */
    FocusRequestListener(SearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Requests focus
     *
     * @param evt Event
     */
    public final void actionPerformed(ActionEvent evt) {
        // Only gives focus within a window that already has focus. It does not bring the window to
        // the front.
        panel.requestFocusInWindow();
    }
}
