package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class PitchBendUpModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	PitchBendUpModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.pitchBendUpNote, buttonMode == 1);
	}
}
