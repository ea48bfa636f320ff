/*
 * Cancels the closing choice of the frame-closing dialog when its button is pressed, by passing
 * the stored dialog to cancelChoice.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener
implements ActionListener {

    private FrameClosingChoiceDialog view;

    RefreshListener(FrameClosingChoiceDialog view) {
        super();
        this.view = view;
    }

    public final void actionPerformed(ActionEvent event) {
        FrameClosingChoiceDialog.cancelChoice(this.view);
    }
}
