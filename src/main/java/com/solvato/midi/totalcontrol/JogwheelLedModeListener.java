package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class JogwheelLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    JogwheelLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.jogwheelNote, buttonMode == 1);
    }
}
