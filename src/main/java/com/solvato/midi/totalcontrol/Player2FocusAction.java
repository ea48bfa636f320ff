/*
 * On values above 64, moves keyboard focus to the second sound player's song table and updates the
 * console's focus notes to match.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class Player2FocusAction extends OverridableAction {
	private TotalControlController totalControl;

	Player2FocusAction(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		if (midiMessage.getData2() > 64) {
			SoundPlayerPanel panel = totalControl.getSoundPlayer2();
			panel.getSongControl().getTable().requestFocus();
			// Sets the second player's focus note and clears the first player's, so only one focus
			// note is lit at a time.
			totalControl.sendMidiOut(TotalControlController.player2FocusNote, true);
			totalControl.sendMidiOut(TotalControlController.player1FocusNote, false);
		}
	}
}
