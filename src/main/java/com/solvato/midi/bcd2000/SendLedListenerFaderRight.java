/*
 * Sends ledQ true for mode 1 and false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerFaderRight implements ButtonModeListener {

	private BCD2000Controller owner;

	SendLedListenerFaderRight(BCD2000Controller controller_) {
		owner = controller_;
	}

	public final void buttonModeChanged(int mode) {
	   	owner.sendMidiOut(BCD2000Controller.ledQ, mode == 1);
	}
}
