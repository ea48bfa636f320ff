/*
 * Sends the PFL note to the console as on when the button mode is 1, and off otherwise.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player2CueModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player2CueModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.pflNote, buttonMode == 1);
	}
}
