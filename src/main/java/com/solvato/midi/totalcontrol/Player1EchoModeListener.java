/*
 * Sends the EQ high kill note to the console as on when the button mode is 1, and off otherwise.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player1EchoModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player1EchoModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.eqHighKillNote, buttonMode == 1);
	}
}
