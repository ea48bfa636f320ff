/*
 * Mirrors the button mode onto the controller's monitorButton output, passing true for mode 1 and
 * false for any other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class MonitorLedListener implements ButtonModeListener {

    private BCD2000Controller owner;

    MonitorLedListener(BCD2000Controller controller_) {
        owner = controller_;
    }

    public final void buttonModeChanged(int mode) {
        owner.sendMidiOut(owner.monitorButton, (mode == 1));
    }
}
