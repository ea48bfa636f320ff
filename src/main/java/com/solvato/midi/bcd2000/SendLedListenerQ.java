package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerQ implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerQ(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledQ, mode == 1);
    }
}
