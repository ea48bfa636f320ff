/*
 * Swaps the deck the EKS controller drives between the dual player's two panels and mirrors the
 * choice in the focus panel's radio buttons.
 */
package com.solvato.midi.eksxp10;

import solvato.DualSoundPlayer;
import solvato.MidiManager;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class ChangePlayerFocusAction extends OverridableAction {

	private EksXp10Controller controller;

	ChangePlayerFocusAction(EksXp10Controller c) {
		controller=c;
	}

	public final void actionPerformed( final MidiShortMessage msg, final int softHardMode ) {
		final int value = msg.getData2();
		if (value > 64) {
			SoundPlayerPanel player1 = DualSoundPlayer.getInstance().getPlayer1();
			SoundPlayerPanel player2 = DualSoundPlayer.getInstance().getPlayer2();
			// Only a panel equal to player 1 moves to player 2; null or any other panel lands on
			// player 1.
			if (controller.soundPlayerPanel2 != null && controller.soundPlayerPanel2.equals(player1)) {
				controller.soundPlayerPanel2 = player2;
				// The cast throws ClassCastException unless MidiManager's active controller is a
				// PlayerFocusPanel.
				PlayerFocusPanel focusPanel = (PlayerFocusPanel)MidiManager.getInstance().getController();
				focusPanel.selectPlayer(2);
			} else {
				controller.soundPlayerPanel2 = player1;
				PlayerFocusPanel focusPanel = (PlayerFocusPanel)MidiManager.getInstance().getController();
				focusPanel.selectPlayer(1);
			}
		}
	}
}
