/*
 * When the button mode changes, sends the first player's loop note to the console as on for mode 1
 * and off for any other mode.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class Player1LoopButtonModeListener implements ButtonModeListener {

    private TotalControlController controller;

    Player1LoopButtonModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.player1LoopNote, buttonMode == 1);
    }
}
