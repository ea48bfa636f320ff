/*
 * Mirrors the button mode on the search backward note: mode 1 sends it as on, any other mode as
 * off.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player1SoundModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player1SoundModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.searchBackwardNote, buttonMode == 1);
	}
}
