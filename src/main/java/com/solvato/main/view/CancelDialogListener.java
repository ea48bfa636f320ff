/*
 * Handles a cancel action by writing -1 into slot 0 of a one-element array shared with its
 * creator, then disposing the window that contains the given button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class CancelDialogListener implements ActionListener
{
	private int cancelFlag[];
	private RepeatButton dialog;

	CancelDialogListener(SplashWindow splashWindow, int cancelFlag[], RepeatButton dialog)
	{
		this.cancelFlag = cancelFlag;
		this.dialog = dialog;
	}

	public final void actionPerformed (ActionEvent event)
	{
		// The array gives the creator a mutable result it can check after the window closes.
		cancelFlag[0] = -1;
		SwingUtilities.getWindowAncestor (dialog).dispose();
	}
}
