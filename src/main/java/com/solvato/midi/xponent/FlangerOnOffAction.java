package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * Toggles the flanger of the channel on and off.
 */
final class FlangerOnOffAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	FlangerOnOffAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		// Each message flips the button once. The key map binds only note on, so releasing the
		// button does not flip it back.
		SoundPlayerToggle effectsFlangerOnOffButton = null;
		// Player 1 is the left channel and player 2 the right. Other IDs find no button and do
		// nothing.
		if (playerID == 1) effectsFlangerOnOffButton = MixerPanel.getInstance().getLeftPanel().getFlangerButton();
		else if (playerID == 2) effectsFlangerOnOffButton = MixerPanel.getInstance().getRightPanel().getFlangerButton();
		if (effectsFlangerOnOffButton != null) {
			// Toggle
			effectsFlangerOnOffButton.setSelected(!effectsFlangerOnOffButton.isSelected());
		}
	}
}
