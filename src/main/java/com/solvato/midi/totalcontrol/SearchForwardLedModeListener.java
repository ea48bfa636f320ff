package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class SearchForwardLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    SearchForwardLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.searchForwardNote, buttonMode == 1);
    }
}
