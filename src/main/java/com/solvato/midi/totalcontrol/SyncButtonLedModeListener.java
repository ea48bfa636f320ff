package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class SyncButtonLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    SyncButtonLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(controller.syncButtonNote, buttonMode == 1);
    }
}
