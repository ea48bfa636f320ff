package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class AbSendLedListenerL implements ButtonModeListener {

    private MidiOutput owner;

    AbSendLedListenerL(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledL, mode == 1);
    }
}
