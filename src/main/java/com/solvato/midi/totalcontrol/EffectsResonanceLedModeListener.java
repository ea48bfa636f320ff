package com.solvato.midi.totalcontrol;

import solvato.ButtonModeListener;

/**
 * This listener sends active status to midi out.
 */
final class EffectsResonanceLedModeListener implements ButtonModeListener {

    private TotalControlController controller;

    EffectsResonanceLedModeListener(TotalControlController controller) {
        this.controller = controller;
    }

    public final void buttonModeChanged(int buttonMode) {
        controller.sendMidiOut(TotalControlController.effectsResonanceNote, buttonMode == 1);
    }
}
