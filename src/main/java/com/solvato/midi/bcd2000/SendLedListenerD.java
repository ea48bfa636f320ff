package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerD implements ButtonModeListener {

    private BCD2000Controller owner;

    SendLedListenerD(BCD2000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(owner.monitorButton, (mode == 1));
    }
}
