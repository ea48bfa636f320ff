/*
 * Closes the given activation dialog through its own close method when the user asks the window to
 * close.
 */
package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter
{
	private ActivationDialog2 target;
	
	WindowCloseListener2(ActivationDialog2 target)
	{
		this.target = target;
	}
	
	@Override
	public final void windowClosing(WindowEvent e)
	{
        target.close();
 	}
}
