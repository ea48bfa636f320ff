/*
 * Handles the action by queueing an OpenFilesTask on the Swing event thread; the constructor keeps
 * nothing from its owner.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

final class DeferredInvokeAction extends AbstractAction {

	DeferredInvokeAction(MidiConsoleMapper aOwner){
	    	
	}
	    
	public final void actionPerformed(ActionEvent ev) {
		SwingUtilities.invokeLater(new OpenFilesTask(this));
	}
}
