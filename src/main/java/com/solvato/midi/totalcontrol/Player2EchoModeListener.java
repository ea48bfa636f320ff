/*
 * On each button mode change, sends the EQ mid kill note to the console as active for mode 1 and
 * inactive for every other mode.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class Player2EchoModeListener implements ButtonModeListener {

    private TotalControlController controller;

    Player2EchoModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.eqMidKillNote, buttonMode == 1);
    }
}
