/*
 * Flips the selected state of a mixer side's MonitorToggleButton when the second data byte exceeds
 * 64, the left panel for playercontrolmode 1 and the right for 2. Any other mode touches nothing,
 * and values 0 to 64 leave the button unchanged.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.MonitorToggleButton;
import solvato.OverridableAction;

final class ToggleButtonAction extends OverridableAction {

    ToggleButtonAction(TotalControlController controller) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playercontrolmode) {
        int value = message.getData2();
        MonitorToggleButton button = null;

        if (playercontrolmode == 1) {
            button = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
            if (value > 64) {
                button.setSelected(!button.isSelected());
            }
        } else if (playercontrolmode == 2) {
            button = MixerPanel.getInstance().getRightPanel().getMonitorButton();
            if (value > 64) {
                button.setSelected(!button.isSelected());
            }
        }
    }
}
