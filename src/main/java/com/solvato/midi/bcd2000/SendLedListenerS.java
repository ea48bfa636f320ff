package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerS implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerS(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledS, mode == 1);
    }
}
