package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Action that hands a new launch task to the event queue unless one is
 * already pending.
 */
final class ThreadStartAction implements ActionListener {

	/**
	 * Owner passed to this action.
	 */
	final PlayerOwner handler;

	private ToolSwitchPanel host;

	ThreadStartAction(ToolSwitchPanel host, PlayerOwner handler) {
		this.host = host;
		this.handler = handler;
	}

	public final void actionPerformed(ActionEvent e) {
		// A new launch is queued only when none is pending or the previous one was interrupted.
		if (this.host.loaderThread == null || this.host.loaderThread.isInterrupted()) {
			this.host.loaderThread = new Thread(new LaunchTask(this));
			// The Thread serves only as a Runnable: invokeLater runs LaunchTask on the event
			// dispatch thread, and no new thread is started.
			SwingUtilities.invokeLater(this.host.loaderThread);
		}
	}

}
