package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerZ implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerZ(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(MidiOutput.ledZ, mode != 2);
    }
}
