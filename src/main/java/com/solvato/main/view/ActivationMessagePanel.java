/*
 * Puts a read-only HTML text pane into one cell that fills the whole panel and hands it to the
 * activation dialog through its messagePane field. The message text itself is not set here.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.LoadingPanel;

/**
 * Shows an HTML message pane of the activation dialog.
 * 
 */
final class ActivationMessagePanel extends LoadingPanel {

    private ActivationDialog owner;

    ActivationMessagePanel(final ActivationDialog aOwner) {
        this.owner = aOwner;
    }

    /* (non-Javadoc)
     * @see solvato.LoadingPanel#doLoad()
     */
    @Override
    protected void doLoad() {
        setBackground(Color.white);

        final double[][] size = {
            //x
            {-1},
            //y
            {-1}
        };
        this.setLayout(new TableLayout(size));
        this.owner.messagePane = new JTextPane();
        this.owner.messagePane.setEditable(false);
        this.owner.messagePane.setContentType("text/html");
        add(this.owner.messagePane, "0,0");
        // Validating the dialog's button panel makes Swing lay it out again after this change.
        this.owner.buttonPanel.validate();
    }
}
