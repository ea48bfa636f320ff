/*
 * Mirrors button mode changes to MIDI out through the controller: mode 1 sends playButtonNote with
 * true, mode 2 sends it with false, mode 3 sends cueButtonNote with true, and any other mode sends
 * nothing.
 */
package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class LoopModeListener implements ButtonModeListener {

    private TotalControlController controller;

    LoopModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {

        if (buttonMode == 1) {

            controller.sendMidiOut(controller.playButtonNote, true);
        } else if (buttonMode == 2) {

            controller.sendMidiOut(controller.playButtonNote, false);
        } else if (buttonMode == 3) {

            controller.sendMidiOut(controller.cueButtonNote, true);
        }
    }
}
