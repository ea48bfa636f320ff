/*
 * Forwards every menu action to the static FrameClosingChoiceDialog.applyChoice with the dialog
 * given at construction, ignoring the event itself.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuActionListener implements ActionListener
{
	private FrameClosingChoiceDialog target;
	
	MenuActionListener(FrameClosingChoiceDialog target)
	{
		this.target = target;
	}
	
	public final void actionPerformed(ActionEvent e) 
	{
		FrameClosingChoiceDialog.applyChoice(target);
	}
}
