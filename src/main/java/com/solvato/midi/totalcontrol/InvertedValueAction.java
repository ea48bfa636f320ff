/*
 * Reverses a controller value across 0 to 127, so 0 becomes 127 and 100 becomes 27, and feeds it
 * to the mid panel's crossfader whatever actionMode is.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class InvertedValueAction extends OverridableAction {

    InvertedValueAction(TotalControlController controller) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int actionMode) {
        int value = message.getData2();

        value = 127 - value;

        MixerPanel.getInstance().getMidPanel().getCrossfader().setFromMidi(value);
    }
}
