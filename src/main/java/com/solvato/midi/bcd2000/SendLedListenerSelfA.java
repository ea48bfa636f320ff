package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerSelfA implements ButtonModeListener {

    private BCD2000Controller owner;

    SendLedListenerSelfA(BCD2000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(owner.pitchFaderButton, (mode == 1));
    }
}
