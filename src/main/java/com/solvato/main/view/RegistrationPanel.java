/*
 * Builds the registration card when the panel loads. It holds an HTML message with a link
 * listener, first-name, last-name and e-mail fields, an agreement checkbox, and back, request-key
 * and close buttons. The fields, the checkbox and the request-key button are stored on the owning
 * dialog, so its other code reaches them through those fields. The request-key button starts
 * disabled; the key adapter on the e-mail field and the checkbox listener are attached here.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solvato.CaptionLabel;
import solvato.CheckBox;
import solvato.LoadingPanel;
import solvato.LocalizedTextField;
import solvato.RepeatButton;
import solvato.SeparatorPanel;

final class RegistrationPanel
extends LoadingPanel {

    final ActivationDialog2 owner;

    RegistrationPanel(ActivationDialog2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final void doLoad() {
        // Columns are preferred width for labels (-2) and filling width for inputs (-1). Rows are
        // a filling message row, four preferred rows for three fields and the checkbox, a row of
        // fixed size 1.0, and a preferred row for the buttons.
        double[][] size = new double[][]{{-2.0, -1.0}, {- 1.0, -2.0, -2.0, -2.0, -2.0, 1.0, -2.0}};
        Object message = this.owner.messages.createMessageNew("registration/card[@id='card2']/text");
        TableLayout layout = null;
        layout = new TableLayout(size);
        layout.setVGap(10);
        this.setLayout(layout);

        JEditorPane messagePane = new JEditorPane();
        messagePane.addHyperlinkListener(new RegistrationLinkListener(this));
        messagePane.setContentType("text/html");
        messagePane.setText((String)message);
        messagePane.setEditable(false);
        // The message pane is placed in a scroll pane that spans both columns of the filling first
        // row, so long text scrolls rather than growing the card.
        this.add(new JScrollPane(messagePane), "0,0,1,0");

        this.add(new CaptionLabel(this.owner.messages.createMessageNew("registration/card[@id='card2']/label[@id='firstname']") + " "), "0,1");
        // The first-name input is kept in the owner's dateField.
        this.owner.dateField = new LocalizedTextField();
        this.add(this.owner.dateField, "1,1");
        this.owner.dateField.requestFocus();
        this.add(new CaptionLabel(this.owner.messages.createMessageNew("registration/card[@id='card2']/label[@id='lastname']") + " "), "0,2");
        this.owner.nameField = new LocalizedTextField();
        this.add(this.owner.nameField, "1,2");
        this.add(new CaptionLabel(this.owner.messages.createMessageNew("registration/card[@id='card2']/label[@id='email']") + " "), "0,3");
        this.owner.emailField = new LocalizedTextField();
        this.owner.emailField.addKeyListener(new ActivationKeyAdapter(this));
        this.add(this.owner.emailField, "1,3");
        this.owner.agreeCheckBox = new CheckBox();
        this.owner.messages.updateJCheckBoxNew(this.owner.agreeCheckBox, "registration/card[@id='card2']/jcheckbox[@id='nl']");
        // Wrapping the localized label in an HTML div lets long checkbox text wrap across the two
        // columns the checkbox spans.
        this.owner.agreeCheckBox.setText("<html><div style=\"width:100%;\">" + this.owner.agreeCheckBox.getText() + "</div></html>");
        this.owner.agreeCheckBox.setSelected(true);
        this.owner.agreeCheckBox.addActionListener(new EnabledUpdateListener(this));
        this.add(this.owner.agreeCheckBox, "0,4,1,4");
        RepeatButton backButton = new RepeatButton(this.owner.messages.createMessageNew("registration/card[@id='card2']/button[@id='back']/text"));
        backButton.addActionListener(new CancelActionListener(this));
        this.owner.dataSource = new RepeatButton(this.owner.messages.createMessageNew("registration/card[@id='card2']/button[@id='request_key']/text"));
        this.owner.dataSource.addActionListener(new SearchActionListener(this));
        // The request-key button starts disabled and stays so until a listener enables it.
        this.owner.dataSource.setEnabled(false);
        // The root pane is null while the panel is not yet inside a window, and then no default
        // button is set.
        if (this.getRootPane() != null) {
            this.getRootPane().setDefaultButton(this.owner.dataSource);
        }
        RepeatButton closeButton = new RepeatButton(this.owner.messages.createMessageNew("registration/card[@id='card2']/button[@id='close']/text"));
        closeButton.addActionListener(new HolderActionListener(this));
        JPanel buttonPanel = new SeparatorPanel();
        buttonPanel.add(backButton);
        buttonPanel.add(this.owner.dataSource);
        buttonPanel.add(closeButton);
        // The button row goes into the owner's secondCard at row 6, spanning both columns.
        this.owner.secondCard.add(buttonPanel, "0,6,1,6");
    }
}
