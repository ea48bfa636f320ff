/*
 * Passes a button's mode on to ledQ through the controller, sending true when the mode is 1 and
 * false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerQ implements ButtonModeListener {

    private BCD3000Controller owner;

    SendLedListenerQ(BCD3000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledQ, mode == 1);
    }
}
