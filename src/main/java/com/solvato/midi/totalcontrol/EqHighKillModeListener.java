package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class EqHighKillModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	EqHighKillModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.eqHighKillNote, buttonMode == 1);
	}
}
