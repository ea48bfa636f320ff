/*
 * Mirrors the button mode on the crossfader note: mode 1 sends it as on, any other mode as off.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player1FaderModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player1FaderModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.crossfaderNote, buttonMode == 1);
	}
}
