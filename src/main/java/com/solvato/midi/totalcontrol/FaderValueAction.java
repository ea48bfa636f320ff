/*
 * Turns a relative MIDI controller value into a step on the getFlanger slider, of the left mixer
 * panel when actionMode is 1 and of the right panel for any other mode.
 */
package com.solvato.midi.totalcontrol;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class FaderValueAction extends OverridableAction {

    FaderValueAction(TotalControlController controller) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int actionMode) {
        int value = message.getData2();
        BoundedSlider slider = null;

        if (actionMode == 1) {
            slider = MixerPanel.getInstance().getLeftPanel().getFlanger();
        } else {

            slider = MixerPanel.getInstance().getRightPanel().getFlanger();
        }
        // values above 64 are negative relative steps
        if (value > 64) {
            // For example 127 gives -1 and 65 gives -63, while 0 to 64 pass as they are.
            value = -(128 - value);
        }

        slider.increaseValue(value);
    }
}
