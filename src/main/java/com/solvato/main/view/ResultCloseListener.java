/*
 * Reports a confirm by writing 1 into slot 0 of the shared one-element result array, then disposes
 * the window that contains the button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class ResultCloseListener implements ActionListener {

	private int[] result;
	
	private RepeatButton button;
	
	ResultCloseListener( SplashWindow splashView, int[] result, RepeatButton button ) {
		this.result = result;
		this.button = button;
	}
	
	public final void actionPerformed(ActionEvent e) {
		// The array is set before the window closes, so the code that owns the array sees 1
		// afterwards.
		result[0] = 1;
		SwingUtilities.getWindowAncestor( button ).dispose();
	}

}
