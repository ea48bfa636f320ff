/*
 * Drives the controller's pitchFaderButton output, read from the instance field: true for mode 1,
 * false otherwise.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerPlayerRight implements ButtonModeListener {

    private BCD2000Controller owner;

    SendLedListenerPlayerRight(BCD2000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(owner.pitchFaderButton, (mode == 1));
    }
}
