package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * EqHigh MIDI action class.
 */
final class EqHighAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	EqHighAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		int data = msg.getData2();
		BoundedSlider eqHighFader = null;
		// Only players 1 and 2 have a slider; any other ID leaves it null and the message is
		// ignored.
		if (playerID == 1) eqHighFader = MixerPanel.getInstance().getLeftPanel().getEqHighSlider();
		else if (playerID == 2) eqHighFader = MixerPanel.getInstance().getRightPanel().getEqHighSlider();
		if (eqHighFader != null) {
			// The raw value byte, 0 to 127 in MIDI, is handed to the slider.
			eqHighFader.applyMode(data);
		}
	}
}
