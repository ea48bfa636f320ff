/*
 * Sends the controller's sync button note as on for button mode 1 and off otherwise; that note is
 * read from the controller instance.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class Player2SyncModeListener implements ButtonModeListener {

    private TotalControlController controller;

    Player2SyncModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(controller.syncButtonNote, buttonMode == 1);
    }
}
