package com.solvato.midi.xponent;

import solvato.MixerMuteButton;
import solvato.MixerPanel;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Mute MIDI action class.
 */
final class MuteAction extends OverridableAction {
	
	/**
	 * Constructor.
	 * @param controller_p the controller
	 */
	MuteAction(XponentController controller_p) {
	}
	
	/**
	 * @param msg MIDI message
	 * @param playerID player ID
	 */
	@Override
	public final void actionPerformed(MidiShortMessage msg, int playerID) {
		MixerMuteButton mixerMuteButton = null;
		
		// The player ID must be 1 or 2, because no other value selects a button.
		if (playerID == 1) mixerMuteButton = MixerPanel.getInstance().getLeftPanel().getMuteButton();
		else if (playerID == 2) mixerMuteButton = MixerPanel.getInstance().getRightPanel().getMuteButton();
		
		// Mute follows the key: it is selected while held (note on) and cleared by any other
		// command.
		mixerMuteButton.setSelected(msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus);
	}
}
