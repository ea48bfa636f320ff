/*
 * Click handler that records the click in a shared flag and then disposes whatever window contains
 * the given button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class CloseWindowOnClickListener implements ActionListener {

    /**
     * Shared one-element array; writing 1 into element 0 lets the creator see that the button was
     * clicked.
     */
    private int[] flag;

    private RepeatButton button;

    CloseWindowOnClickListener(final SplashWindow owner, final int[] aFlag, final RepeatButton aButton) {
        this.flag = aFlag;
        this.button = aButton;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
        this.flag[0] = 1;
        // close the frame
        SwingUtilities.getWindowAncestor(this.button).dispose();
    }
}
