package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerX implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerX(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(MidiOutput.ledX, mode == 1);
    }
}
