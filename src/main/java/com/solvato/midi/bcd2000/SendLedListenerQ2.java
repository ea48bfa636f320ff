package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerQ2 implements ButtonModeListener {

	private BCD2000Controller owner;

	SendLedListenerQ2(BCD2000Controller controller_) {
		owner = controller_;
	}

	public final void buttonModeChanged(int mode) {
	   	owner.sendMidiOut(BCD2000Controller.ledQ, mode == 1);
	}
}
