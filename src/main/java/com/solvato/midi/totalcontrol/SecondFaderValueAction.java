/*
 * Applies the same relative stepping as the cutoff and flanger actions to the getResonanceKnob
 * slider, of the left mixer panel for playercontrolmode 1 and of the right panel for any other
 * value.
 */
package com.solvato.midi.totalcontrol;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

final class SecondFaderValueAction extends OverridableAction {

    SecondFaderValueAction(TotalControlController controller) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playercontrolmode) {
        int value = message.getData2();
        BoundedSlider slider = null;

        if (playercontrolmode == 1) {
            slider = MixerPanel.getInstance().getLeftPanel().getResonanceKnob();
        } else {

            slider = MixerPanel.getInstance().getRightPanel().getResonanceKnob();
        }

        // values above 64 are negative relative steps
        if (value > 64) {
            // For example 100 becomes -28, while 1 to 64 step upward by that amount.
            value = -(128 - value);
        }

        slider.increaseValue(value);
    }
}
