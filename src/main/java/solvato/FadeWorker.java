/*
 * Moves a fader's left slider toward a target in the background, in steps of at most 1000 every 30
 * ms, until it arrives or the worker is cancelled, then fires a done property change.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class FadeWorker extends SwingWorker {

	private boolean fadeIn;

	private FaderBase control;

	FadeWorker(FaderBase control, boolean fadeIn) {
		this.control = control;
		this.fadeIn = fadeIn;
	}

	@Override
	protected final Object doInBackground() throws InterruptedException {

		// This branch only lowers the slider, toward level times 100; e.g. level 0.5 gives 50, and
		// a slider at 2600 goes to 1600, then 600, then 50.
		if (this.fadeIn) {
			double toLevel = this.control.level * 100.0D;

			while ((this.control.leftSlider.getValueDouble() > toLevel)
					&& (!isCancelled())) {

				if ((this.control.leftSlider.getValueDouble() - toLevel) > 1000.0D) {

					this.control.leftSlider
							.setValue(this.control.leftSlider
									.getValueDouble() - 1000.0D);
				} else {
					this.control.leftSlider.setValue(toLevel);
				}

				Thread.sleep(30L);
			}
		} else {
			// Raises the slider toward leftValue; a slider already at or above it is left
			// untouched.
			while ((this.control.leftSlider.getValueDouble() < this.control.leftValue)
					&& (!isCancelled())) {

				if ((this.control.leftValue - this.control.leftSlider
						.getValueDouble()) > 1000.0D) {

					this.control.leftSlider
							.setValue(this.control.leftSlider
									.getValueDouble() + 1000.0D);
				} else {
					this.control.leftSlider
							.setValue(this.control.leftValue);
				}

				Thread.sleep(30L);
			}
		}

		return "Fading done";
	}

	/**
	 * Runs on the event thread after the background work ends or is cancelled; listeners receive
	 * the property named done.
	 */
	@Override
	protected final void done() {
		firePropertyChange("done", Boolean.valueOf(false), Boolean
				.valueOf(true));
	}
}
