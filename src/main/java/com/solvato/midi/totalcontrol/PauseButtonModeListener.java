package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class PauseButtonModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	PauseButtonModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(totalControl.pauseButtonNote, buttonMode != 2);
	}
}
