package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * Toggles the low kill of the channel.
 */
final class LowKillAction extends OverridableAction {

	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	LowKillAction(XponentController controller_p) {
	}

	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		SoundPlayerToggle eqLowKill = null;
		// Player 1 is the left channel and player 2 the right. Other IDs do nothing. The key map
		// binds only note on, so each press toggles once.
		if (playerID == 1) eqLowKill = MixerPanel.getInstance().getLeftPanel().getEqLowKillButton();
		else if (playerID == 2) eqLowKill = MixerPanel.getInstance().getRightPanel().getEqLowKillButton();
		if (eqLowKill != null) {
			// Toggle
			eqLowKill.setSelected(!eqLowKill.isSelected());
		}
	}
}
