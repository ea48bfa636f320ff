/*
 * Sends ledN true when the button mode becomes 1 and false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerButtonOneRight implements ButtonModeListener {

    private BCD2000Controller owner;

    SendLedListenerButtonOneRight(BCD2000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledN, mode == 1);
    }
}
