/*
 * Flips the monitor button of the left mixer panel for channel 1, or of the right panel for
 * channel 2, when the second data byte is above 64.
 */
package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.MonitorToggleButton;
import solvato.OverridableAction;

final class ToggleDeckButtonAction extends OverridableAction {

    ToggleDeckButtonAction(BCD2000Controller mainController) {}

    @Override
    public final void actionPerformed(MidiShortMessage mm_, int channel_) {

        int data  = mm_.getData2();
        MonitorToggleButton tb = null;

        if (channel_ == 1) {
            tb = MixerPanel.getInstance().getLeftPanel().getMonitorButton();

            // Only values above 64 flip the button, so a message of 64 or less leaves it as it is;
            // e.g. 127 followed by 0 flips it once. Channels other than 1 and 2 change nothing.
            if (data > 64) {
                tb.setSelected(!tb.isSelected());
            }
        } else if (channel_ == 2) {
            tb = MixerPanel.getInstance().getRightPanel().getMonitorButton();

            if (data > 64) {
                tb.setSelected(!tb.isSelected());
            }
        }
    }
}
