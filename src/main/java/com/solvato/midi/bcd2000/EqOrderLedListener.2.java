package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class EqOrderLedListener implements ButtonModeListener {

    private BCD2000Controller owner;

    EqOrderLedListener(BCD2000Controller mainController) {
        owner = mainController;
    }

    public final void buttonModeChanged(int mode) {
        if (MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder()) {
            owner.sendMidiOut(BCD2000Controller.ledM, (mode == 1));
        } else {
            owner.sendMidiOut(BCD2000Controller.ledK, (mode == 1));
        }
    }
}
