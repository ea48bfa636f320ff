/*
 * A runnable that re-enables the fade button of the shared fading panel.
 */
package solvato;

/**
 * enable fader button
 */
final class EnableRunnable implements Runnable {
	EnableRunnable(VolumeFadeWorker owner) {
	}

	@Override
	public final void run() {
		FadingPanel.getInstance().getFadeButton().setEnabled(true);
	}
}
