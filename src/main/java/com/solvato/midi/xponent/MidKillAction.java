package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * MidKill MIDI action class.
 */
final class MidKillAction extends OverridableAction {
	
	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	MidKillAction(XponentController controller_p) {
	}
	
	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		msg.getData2();
		SoundPlayerToggle eqMidKillToggle = null;

		// Player IDs other than 1 and 2 leave the toggle null, and the message is ignored.
		if (playerID == 1) eqMidKillToggle = MixerPanel.getInstance().getLeftPanel().getEqMidKillButton();
		else if (playerID == 2) eqMidKillToggle = MixerPanel.getInstance().getRightPanel().getEqMidKillButton();
		
		// Flips on every message, so a press and its release each change the state.
		if (eqMidKillToggle != null) {
			// Toggle
			eqMidKillToggle.setSelected(!eqMidKillToggle.isSelected());
		}
	}
}
