package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener class for the Execute-Button, that switches the dialog to the activation view.
 * 
 * 
 */
final class ExecuteActionListener2 implements ActionListener
{
	/**
	 * Parent
	 */
	private ActivationDialog owner;
	
	/**
	 * Creates the listener with an owner to switch to the right view
	 * 
	 * @param owner
	 */
	ExecuteActionListener2(ActivationDialog owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Switches to the activation view
	 */
	public final void actionPerformed(ActionEvent event)
    {
		// Only switches the view; nothing is executed here. The owner is set once in the
		// constructor.
		owner.showActivationView();
	}
}
