package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Silent fade: moves the crossfader at once to the other side, without a fading phase.
 */
final class SilentFadeWorker extends SwingWorker {

	private MixerPanel3 channel;

	SilentFadeWorker(MixerPanel3 channel) {
		this.channel = channel;
	}

	protected Object doInBackground() throws Exception {
		double range = channel.crossfader.getRangeDouble();
		// Past the middle jumps to 0, otherwise to the full range; e.g. range 100, value 70 goes
		// to 0.
		if (channel.crossfader.getValueDouble() > range / 2) {
			channel.setCrossfadePosition(0);
		} else {
			channel.setCrossfadePosition(range);
		}
		return "Fading done";
	}

	@Override
	protected void done() {
		firePropertyChange("done", false, true);
	}
}
