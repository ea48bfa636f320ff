/*
 * Sends the EQ kill note to the console as on when the button mode is 1, and off otherwise.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player1EqModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player1EqModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.eqKillNote, buttonMode == 1);
	}
}
