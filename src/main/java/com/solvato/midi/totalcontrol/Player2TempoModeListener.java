/*
 * Sends the pause button note as on for every button mode except 2, so modes 0 and 1 light it and
 * mode 2 clears it.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player2TempoModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player2TempoModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(totalControl.pauseButtonNote, buttonMode != 2);
	}
}
