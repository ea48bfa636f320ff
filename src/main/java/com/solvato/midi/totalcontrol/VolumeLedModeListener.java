package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class VolumeLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    VolumeLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.volumeNote, buttonMode == 1);
    }
}
