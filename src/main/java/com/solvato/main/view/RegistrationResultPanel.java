/*
 * When loaded, sends the activation request with the stored email, the owner's date and name
 * fields and its agreement checkbox, then builds the result card: a scrolling HTML area with a
 * success or failure text, plus back, activate and close buttons. The panel reads its inputs from
 * the owning dialog's shared fields and writes the connecting label and the buttons into the
 * dialog's thirdCard panel.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solvato.RepeatButton;
import solvato.SeparatorPanel;
import solvato.LoadingPanel;

/**
 * Presents the result of the server interaction to the user.
 * 
 * This last card displays a different message depending on whether the
 * request succeeded; the activate button is only enabled on success.
 * 
 */
final class RegistrationResultPanel extends LoadingPanel {

    private String email;

    final ActivationDialog2 owner;

    RegistrationResultPanel(final ActivationDialog2 owner, final String anUser) {
        this.owner = owner;
        this.email = anUser;
    }

    /* (non-Javadoc)
     * @see solvato.LoadingPanel#doLoad()
     */
    @Override
    protected void doLoad() {
        // The connecting label is shown and repainted at once, because sendActivation below runs
        // in this same call before any result is known.
        JLabel c = new JLabel(this.owner.messages.createMessageNew("registration/card[@id='card3']/text[@id='connecting']"));
        c.setHorizontalAlignment(JLabel.CENTER);
        this.owner.thirdCard.add(c);
        revalidateAndRepaint();
        String code = this.owner.dateField.getText();
        String user = this.owner.nameField.getText();
        boolean subscribe = this.owner.agreeCheckBox.isSelected();
        // A result of 200 selects the success text and enables activate; any other value selects
        // the failure text and disables it.
        int result = ActivationDialog2.sendActivation(this.email, code, user, subscribe);
        double margin = 10.0;
        // One fill column; the rows are a fill row for the message, a 15-pixel row, and a
        // preferred-height row for the buttons, with 10-pixel vertical gaps between rows.
        final double[][] size = {
          //x
          {-1},
          //y
          {-1, 15, -2}
        };
        String message = this.owner.messages.createMessageNew("registration/card[@id='card3']/text[@id='success']");
        // Every {email} placeholder in the success text is replaced with the stored address.
        message = message.replaceAll("\\{email\\}", this.email);
        String fail = this.owner.messages.createMessageNew("registration/card[@id='card3']/text[@id='failure']");
        final TableLayout layout = new TableLayout(size);
        layout.setVGap((int) margin);
        setLayout(layout);
        RepeatButton backButton = new RepeatButton(this.owner.messages.createMessageNew("registration/card[@id='card3']/button[@id='back']/text"));
        backButton.addActionListener(new CloseListener(this));

        RepeatButton activateButton = new RepeatButton(this.owner.messages.createMessageNew("registration/card[@id='card3']/button[@id='activate']/text"));
        activateButton.addActionListener(new ToggleActionListener(this));
        RepeatButton closeButton = new RepeatButton(this.owner.messages.createMessageNew("registration/card[@id='card3']/button[@id='close']/text"));
        closeButton.addActionListener(new RegistrationCloseListener(this));

        JPanel buttonPanel = new SeparatorPanel();
        buttonPanel.add(backButton);
        buttonPanel.add(activateButton);
        buttonPanel.add(closeButton);
        // The buttons go into row 2 of thirdCard, while the message area is added to this panel at
        // 0,0.
        this.owner.thirdCard.add(buttonPanel, "0,2");

        String html;
        if (result == 200) {
            html = message;
            activateButton.setEnabled(true);
        } else {
            html = fail;
            activateButton.setEnabled(false);
        }
        JEditorPane messageArea = new JEditorPane();
        messageArea.addHyperlinkListener(new HyperlinkActivationListener(this));
        messageArea.setContentType("text/html");
        messageArea.setEditable(false);
        messageArea.setText(html);
        add(new JScrollPane(messageArea), "0,0");
    }
}
