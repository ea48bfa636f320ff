/*
 * Passes a button's mode on to ledE through the controller, sending true when the mode is 1 and
 * false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerE implements ButtonModeListener {

    private BCD3000Controller owner;

    SendLedListenerE(BCD3000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledE, mode == 1);
    }
}
