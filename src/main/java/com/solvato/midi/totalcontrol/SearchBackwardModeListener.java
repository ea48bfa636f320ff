package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class SearchBackwardModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	SearchBackwardModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.searchBackwardNote, buttonMode == 1);
	}
}
