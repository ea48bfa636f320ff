package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class EqMidKillLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    EqMidKillLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.eqMidKillNote, buttonMode == 1);
    }
}
