package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class MonitorLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    MonitorLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.monitorNote, buttonMode == 1);
    }
}
