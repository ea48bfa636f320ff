package com.solvato.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forces the application to close */
final class ExitActionListener implements ActionListener
{
	/** Exit application */
	public final void actionPerformed(ActionEvent e)
	{
		// Exits with status 0 on any action event, and the event itself is ignored.
		System.exit(0);
	}

}
