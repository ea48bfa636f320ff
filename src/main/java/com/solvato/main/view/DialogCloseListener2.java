package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listener for hitting the closing 'X' button with the mouse.
 * 
 * 
 */
final class DialogCloseListener2 extends WindowAdapter
{
	/**
	 * The owner
	 */
	private DemoDialog owner;
	
	/**
	 * Creates the adapter with the dialog to close
	 * 
	 * @param demoDialog
	 */
	DialogCloseListener2(DemoDialog demoDialog)
	{
		owner = demoDialog;
	}
	
	/**
	 * Will be notified if the window is being closed by the user. If that is
	 * the case, the parent's closing mechanism is triggered.
	 */
	@Override
	public final void windowClosing(WindowEvent event)
	{
		// Closing by the title bar button goes through the dialog's own close method.
		owner.close();
	}
}
