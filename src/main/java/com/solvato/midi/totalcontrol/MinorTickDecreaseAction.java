/*
 * When the message's second data byte exceeds 64, lowers the pitch slider of the controller's
 * getSoundPlayerPanel by one minor tick spacing; lower values and actionMode are ignored.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class MinorTickDecreaseAction extends OverridableAction {

    private TotalControlController controller;

    MinorTickDecreaseAction(TotalControlController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int actionMode) {
        int value = message.getData2();

        if (value > 64) {
            controller.getSoundPlayerPanel().getPitchSlider().decreaseValueByMinorTickSpacing();
        }
    }
}
