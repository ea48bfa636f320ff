/*
 * Builds the activation form inside the owning dialog when the loading panel runs doLoad: an HTML
 * intro message across the top, a purchase-id text field, and a read-only value field with a
 * browse button. The purchase-id field is stored in the dialog's licenceStatus field, so the
 * dialog reads the user's input from there, while the value field is filled only through the
 * attached listeners.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.LocalizedTextField;
import solvato.LoadingPanel;
import solvato.RepeatButton;

/**
 * Presents a form to get the activiation input data from the user.
 * 
 */
final class ActivationFormPanel extends LoadingPanel {

    final ActivationDialog owner;

    ActivationFormPanel(final ActivationDialog owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see solvato.LoadingPanel#doLoad()
     */
    @Override
    protected void doLoad() {
        final int spacing = 5;

        setBackground(Color.white);

        // TableLayout column and row sizes, where -2 is preferred size and -1 fills leftover
        // space, so the message row is a fixed 180 pixels high and the last column and row absorb
        // extra space.
        final double[][] size = {
            //x
            {-2, 200, spacing, -2, -1},
            //y
            {180, 20, spacing, 20, -1}
        };
        this.setLayout(new TableLayout(size));

        String message = this.owner.messages.createMessageNew("activation/messages/message[@id='activation_message']");
        message = "<div style=\"font-family:sans-serif;font-size:11pt;\">" + message + "</div>";

        JTextPane msg = new JTextPane();
        msg.setEditable(false);
        msg.setContentType("text/html");
        msg.setText(message);

        // Constraint 0,0,4,0 spans the message over all five columns of the first row.
        add(msg, "0,0,4,0");

        add(this.owner.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='purchase_id']"), "0,1");
        this.owner.licenceStatus = new LocalizedTextField();
        add(this.owner.licenceStatus, "1,1");
        add(this.owner.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='licence']"), "0,3");
        final LocalizedTextField value = new LocalizedTextField();
        value.setEditable(false);
        add(value, "1,3");
        this.owner.licenceStatus.addKeyListener(new EmailKeyListener(this, value));
        final RepeatButton browse = this.owner.messages.createButton("activation/jdialog[@id='activation']/jbutton[@id='browse']");
        browse.addActionListener(new ValueUpdateListener(this, value));
        add(browse, "3,3");
    }
}
