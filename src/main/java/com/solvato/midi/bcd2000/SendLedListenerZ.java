/*
 * Sends switchKeyD through the controller with true for every mode except 2, e.g. modes 0 and 1
 * both send true.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerZ implements ButtonModeListener {

    private BCD3000Controller owner;

    SendLedListenerZ(BCD3000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD3000Controller.switchKeyD, mode != 2);
    }
}
