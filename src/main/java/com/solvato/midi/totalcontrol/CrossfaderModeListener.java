package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class CrossfaderModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	CrossfaderModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.crossfaderNote, buttonMode == 1);
	}
}
