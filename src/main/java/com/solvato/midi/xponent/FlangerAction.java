package com.solvato.midi.xponent;

import solvato.BoundedSlider;
import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Flanger MIDI action class.
 */
final class FlangerAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	FlangerAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		// The second data byte of a MIDI message is in the range 0..127.
		int data = msg.getData2();
		BoundedSlider effectsFlangerFader = null;
		// Player 1 is the left mixer channel and player 2 the right. Any other player ID leaves
		// the fader null, and the message is ignored.
		if (playerID == 1) effectsFlangerFader = MixerPanel.getInstance().getLeftPanel().getFlanger();
		else if (playerID == 2) effectsFlangerFader = MixerPanel.getInstance().getRightPanel().getFlanger();
		if (effectsFlangerFader != null) {
			effectsFlangerFader.applyMode(data);
		}
	}
}
