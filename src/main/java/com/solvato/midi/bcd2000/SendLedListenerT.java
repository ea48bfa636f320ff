/*
 * Passes a button's mode on to ledT through the controller, sending true when the mode is 1 and
 * false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerT implements ButtonModeListener {

    private BCD3000Controller owner;

    SendLedListenerT(BCD3000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledT, mode == 1);
    }
}
