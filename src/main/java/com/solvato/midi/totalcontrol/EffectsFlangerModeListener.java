package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

final class EffectsFlangerModeListener implements ButtonModeListener {
	private TotalControlController totalControl;

	EffectsFlangerModeListener(TotalControlController totalControlController) {
		totalControl = totalControlController;
	}

	public final void buttonModeChanged(int buttonMode) {
		totalControl.sendMidiOut(TotalControlController.effectsFlangerNote, buttonMode == 1);
	}
}
