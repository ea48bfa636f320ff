package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerF implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerF(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledF, mode == 1);
    }
}
