/*
 * On each button mode change, sends the jog wheel note to the console as active for mode 1 and
 * inactive for every other mode.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class Player2PitchModeListener implements ButtonModeListener {

    private TotalControlController controller;

    Player2PitchModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.jogwheelNote, buttonMode == 1);
    }
}
