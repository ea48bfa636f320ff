/*
 * Passes a button's mode on to the controller's switchKeyA output, sending true only when the mode
 * is 1 and false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerX implements ButtonModeListener {

    private BCD3000Controller owner;

    SendLedListenerX(BCD3000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD3000Controller.switchKeyA, mode == 1);
    }
}
