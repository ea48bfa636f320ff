package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * PFL mix: sets the monitor volume of both channels.
 */
final class PflMixAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	PflMixAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		int data = msg.getData2();
		// One knob drives the monitor sliders of both channels with the same value, so the player
		// ID is not used.
		MixerPanel.getInstance().getLeftPanel().getMonitorVolumeSlider().applyMode(data);
		MixerPanel.getInstance().getRightPanel().getMonitorVolumeSlider().applyMode(data);
	}
}
