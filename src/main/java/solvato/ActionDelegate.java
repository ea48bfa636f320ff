/*
 * Responds to each action event by asking the owning CD dialog to refresh its CD list.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegate implements ActionListener {
	
	/**
	 * @uml.property  name="delegate"
	 * @uml.associationEnd  
	 */
	private OpenCdDialog delegate;

	ActionDelegate(OpenCdDialog delegate) {
		this.delegate = delegate;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.delegate.refreshCdList();
	}

}
