/*
 * Builds the confirmation shown after a successful activation: a white single-cell panel holding a
 * read-only HTML pane with a message for the edition, followed by a bold restart notice.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.LoadingPanel;
import solvato.NativeAudioPlayer;

final class ValidMessagePanel
extends LoadingPanel {

    private ActivationDialog dialog;

    ValidMessagePanel(ActivationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void doLoad() {
        this.setBackground(Color.white);
        double[][] size = new double[][]{{-1.0}, {-1.0}};
        this.setLayout(new TableLayout(size));
        String message = "";
        // Editions are tested in the order professional, basic, home, professional demo, then
        // free. The first test that matches picks the message, so an edition that answers true to
        // more than one test gets the earlier message.
        if (NativeAudioPlayer.isProfessional()) {
            message = this.dialog.messages.createMessageNew("activation/messages/message[@id='valid_message_professional']");
        } else if (NativeAudioPlayer.isBasic()) {
            message = this.dialog.messages.createMessageNew("activation/messages/message[@id='valid_message_basic']");
        } else if (NativeAudioPlayer.isHome()) {
            message = this.dialog.messages.createMessageNew("activation/messages/message[@id='valid_message_home']");
        } else if (NativeAudioPlayer.isProfessionalDemo()) {
            // The professional demo gets no message, so only the restart notice is shown.
            message = "";
        } else {
            message = this.dialog.messages.createMessageNew("activation/messages/message[@id='valid_message_free']");
        }
        // Both parts get the same sans-serif 11pt style in a div, because the pane renders its
        // text as HTML.
        message = "<div style=\"font-family:sans-serif;font-size:11pt;\">" + message + "</div>";
        message = message + "<br><div style=\"font-family:sans-serif;font-size:11pt;\"><b>" + this.dialog.messages.createMessageNew("activation/messages/message[@id='restart']") + "</b></div>";
        JTextPane textPane_output = new JTextPane();
        textPane_output.setEditable(false);
        textPane_output.setContentType("text/html");
        textPane_output.setText(message);
        this.add(textPane_output, "0,0");
    }
}
