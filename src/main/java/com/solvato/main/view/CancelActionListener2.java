package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is used as an ActionListener for the cancel button.
 * In this implementation, the class represents an adapter for
 * communication with the enclosing ActivationDialog2's close method.
 * 
 * 
 */
final class CancelActionListener2 implements ActionListener
{
	/**
	 *  reference to the enclosing DemoCardPanel, to provide access to the close method of the enclosing ActivationDialog2
	 */
	private DemoCardPanel owner;
	
	/**
	 * The constructor
	 * 
	 * @param owner
	 * 			the enclosing DemoCardPanel
	 */
	CancelActionListener2(DemoCardPanel owner)
	{
		this.owner = owner;
	}
	
	/**
	 * closes the ActivationDialog2, if the cancel button is clicked.
	 */
	public final void actionPerformed(ActionEvent event)
    {
		// Reaches the dialog through the panel's owner field, which must be set before the first
		// click or the click throws a NullPointerException.
		owner.owner.close();
	}
}
