package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Cutoff MIDI action class.
 */
final class CutoffAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	CutoffAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		int data = msg.getData2();
		BoundedSlider effectsCutoffFader = null;
		// Only players 1 and 2 have a knob; any other ID leaves it null and the message is
		// ignored.
		if (playerID == 1) effectsCutoffFader = MixerPanel.getInstance().getLeftPanel().getCutoffKnob();
		else if (playerID == 2) effectsCutoffFader = MixerPanel.getInstance().getRightPanel().getCutoffKnob();
		if (effectsCutoffFader != null) {
			// The raw value byte, 0 to 127 in MIDI, is handed to the knob.
			effectsCutoffFader.applyMode(data);
		}
	}
}
