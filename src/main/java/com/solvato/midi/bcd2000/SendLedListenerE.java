package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerE implements ButtonModeListener {

    private MidiOutput owner;

    SendLedListenerE(MidiOutput controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(BCD2000Controller.ledE, mode == 1);
    }
}
