package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

/**
 * Listener class setting the result and disposing the window of the button
 */
final class DisposeActionListener implements ActionListener
{
	/**
	 * Result of the dialog
	 */
	private int[] result;

	/**
	 * Component whose window is closed
	 */
	private RepeatButton dialog;

	/**
	 * Creates the listener with the reference on the result to set and the
	 * component whose window is disposed.
	 * 
	 * @param splashWindow
	 * @param result
	 * @param dialog
	 */
	DisposeActionListener(SplashWindow splashWindow, int[] result, RepeatButton dialog)
	{
		this.result = result;
		this.dialog = dialog;
	}
	
	/**
	 * Sets the result value to 2 and disposes the window
	 */
	public final void actionPerformed(ActionEvent event)
	{
		// The one-element array is shared with the creator, so the 2 written here is visible to it
		// after the window closes; the array needs at least one element.
		result[0] = 2;
		
		// dispose the dialog, the result array is set
		SwingUtilities.getWindowAncestor(dialog).dispose();
	}
}
