package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Gain MIDI action class.
 */
final class GainAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	GainAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		// The controller value is in the range 0..127.
		int data = msg.getData2();
		BoundedSlider gainFader = null;
		// Player 1 is the left channel and player 2 the right. Any other ID leaves the knob null,
		// and the message is dropped.
		if (playerID == 1) gainFader = MixerPanel.getInstance().getLeftPanel().getGainKnob();
		else if (playerID == 2) gainFader = MixerPanel.getInstance().getRightPanel().getGainKnob();
		if (gainFader != null) {
			gainFader.applyMode(data);
		}
	}
}
