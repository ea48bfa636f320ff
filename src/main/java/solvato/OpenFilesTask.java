package solvato;

/**
 * task that opens files
 */
final class OpenFilesTask implements Runnable {
	OpenFilesTask(DeferredInvokeAction owner) {
	}

	/**
	 * open file dialog
	 */
	@Override
	public final void run() {
		// The owner is ignored; doClick fires the fade toggle's listeners like a user click.
		MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeToggle().doClick();
	}
}
