/*
 * Lowers the pitch slider of the panel with player ID 1 by 10 per action, unless that panel's
 * pitch mode is 1.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VolumeDownListener implements ActionListener {

	private MidiConsoleMapper player;

	VolumeDownListener(MidiConsoleMapper player) {

		this.player = player;
	}

	public final void actionPerformed(ActionEvent actionevent) {

		SoundPlayerPanel panel = this.player.getSoundPlayerPanelByPlayerID(1);

		int state = panel.getWaveformView().getPitchMode();

		if (state != 1) {
			double value = panel.getPitchSlider().getValueDouble() - 10D;

			// A result below zero stops the first vinyl search timer but is still applied; e.g. 5
			// becomes -5.
			if (value < 0.0D) {
				((MidiConsoleMapper) this.player).vinylSearchForwardResetTimers[0]
						.stop();

			}

			panel.getPitchSlider().setValue(value);
		}
	}
}
