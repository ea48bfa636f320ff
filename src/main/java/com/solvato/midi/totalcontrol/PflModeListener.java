package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class PflModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	PflModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.pflNote, buttonMode == 1);
	}
}
