package solvato;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * An action with a name and a command code. Logs the event when performed.
 * 
 */
public class CommandAction extends AbstractAction {
	private Logger	logger		= Logger.getLogger(getClass().getName());

	public String	name;
	/**
	 * -1 marks an action created without a command code.
	 */
	public int		commandCode	= -1;

	// ----------------------- METHODS ---------------------------------

	public CommandAction() {
	}

	public CommandAction(String dispatcherGroup, int dispatcherID) {
		// The group string becomes the Action NAME, shown by components bound to this action.
		super(dispatcherGroup);
		commandCode = dispatcherID;
		name = dispatcherGroup;
	}

	public void actionPerformed(ActionEvent e) {
		// The base action only logs the event.
		logger.info(e.toString());
	}
}
