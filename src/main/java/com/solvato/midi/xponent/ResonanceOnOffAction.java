package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * Toggles the resonance of the channel on and off.
 */
final class ResonanceOnOffAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	ResonanceOnOffAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		SoundPlayerToggle effectsResonanceOnOffButton = null;
		// Player 1 is the left channel and player 2 the right. Other IDs find no button. Each note
		// on flips the current state.
		if (playerID == 1) effectsResonanceOnOffButton = MixerPanel.getInstance().getLeftPanel().getResonanceButton();
		else if (playerID == 2) effectsResonanceOnOffButton = MixerPanel.getInstance().getRightPanel().getResonanceButton();
		if (effectsResonanceOnOffButton != null) {
			// Toggle
			effectsResonanceOnOffButton.setSelected(!effectsResonanceOnOffButton.isSelected());
		}
	}
}
