/*
 * Mirrors the button mode on the pitch bend up note: mode 1 sends it as on, any other mode as off.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class Player1PitchModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	Player1PitchModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.pitchBendUpNote, buttonMode == 1);
	}
}
