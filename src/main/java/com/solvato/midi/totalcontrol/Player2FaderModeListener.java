/*
 * Mirrors the button mode on the flanger effect note: mode 1 sends it as on, any other mode as
 * off.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player2FaderModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player2FaderModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.effectsFlangerNote, buttonMode == 1);
	}
}
