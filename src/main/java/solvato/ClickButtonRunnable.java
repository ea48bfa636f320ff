package solvato;

/**
 * Clicks the cue button of the worker's player panel when run.
 */
final class ClickButtonRunnable implements Runnable {
	
	private LoadFileWorker owner;

	ClickButtonRunnable(LoadFileWorker owner) {
		this.owner = owner;
	}

	public final void run() {
		// click the button of the player panel
		this.owner.playerPanel.getCueButton().doClick();
	}

}
