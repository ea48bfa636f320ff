/*
 * When the button mode changes, sends the EQ low kill note to the console as on for mode 1 and off
 * for any other mode.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class Player2LoopButtonModeListener implements ButtonModeListener {

    private TotalControlController controller;

    Player2LoopButtonModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.eqLowKillNote, buttonMode == 1);
    }
}
