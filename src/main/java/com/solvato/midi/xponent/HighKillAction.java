package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * HighKill MIDI action class.
 */
final class HighKillAction extends OverridableAction {
	
	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	HighKillAction(XponentController controller_p) {
	}
	
	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		msg.getData2();
		SoundPlayerToggle eqHighKill = null;
		
		// Player IDs other than 1 and 2 leave the toggle null, and the message is ignored.
		if (playerID == 1) eqHighKill = MixerPanel.getInstance().getLeftPanel().getEqHighKillButton();
		else if (playerID == 2) eqHighKill = MixerPanel.getInstance().getRightPanel().getEqHighKillButton();
		
		// Flips on every message, so a press and its release each change the state.
		if (eqHighKill != null) {
			// Toggle
			eqHighKill.setSelected(!eqHighKill.isSelected());
		}
	}
}
