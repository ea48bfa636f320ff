package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerT implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerT(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledT, mode == 1);
    }
}
