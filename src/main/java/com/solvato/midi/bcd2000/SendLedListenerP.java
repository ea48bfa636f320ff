package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerP implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerP(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledP, mode == 1);
    }
}
