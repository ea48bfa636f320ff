package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerI implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerI(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledI, mode == 1);
    }
}
