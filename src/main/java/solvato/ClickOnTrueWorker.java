/*
 * Background worker that waits for another worker's Boolean result and clicks the owner's play
 * button only when that result is true.
 */
package solvato;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

final class ClickOnTrueWorker extends SwingWorker {
	private SwingWorker innerWorker;
	private PlayListTable owner;

	ClickOnTrueWorker(PlayListTable owner, SwingWorker innerWorker) {
		this.owner = owner;
		this.innerWorker = innerWorker;
	}

	protected final Object doInBackground() {
		try {
			Boolean doClick;

			// get() blocks this background thread until the inner worker finishes.
			if ((doClick = (Boolean) innerWorker.get()).booleanValue()) {
				owner.getSoundPlayerPanel().getPlayButton().doClick();
			}
		} catch (InterruptedException ex) {
			owner.logger.log(Level.WARNING, "", ex);
		} catch (ExecutionException ex) {
			owner.logger.log(Level.WARNING, "", ex);
		}

		return null;
	}
}
