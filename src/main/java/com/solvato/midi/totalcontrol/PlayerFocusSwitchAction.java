package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class PlayerFocusSwitchAction extends OverridableAction {
	private TotalControlController totalControl;

	PlayerFocusSwitchAction(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiMessage, int playerOrdinal) {
		if (midiMessage.getData2() > 64) {
			SoundPlayerPanel panel = totalControl.getSoundPlayer2();
			panel.getSongControl().getSelector().select();
			TotalControlController.setLedState(totalControl, TotalControlController.player2FocusNote, true);
			TotalControlController.updateLedState(totalControl, TotalControlController.player1FocusNote, false);
		}
	}
}
