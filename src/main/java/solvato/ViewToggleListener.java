package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * action listener which toggles the shell window's view
 */

final class ViewToggleListener implements ActionListener 
{

	private ShellWindow target;
	
	ViewToggleListener(ShellWindow context) 
	{
		super();
		this.target = context;
	} 
	
	public final void actionPerformed(ActionEvent e) 
	{
		// The toggle is done by saveSettings(true); the event itself is not read.
		target.saveSettings(true);
	}
}
