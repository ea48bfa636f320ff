package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class EqKillModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	EqKillModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.eqKillNote, buttonMode == 1);
	}
}
