/*
 * Flips the getEqHighKillButton toggle of the left mixer panel for playercontrolmode 1, or of the
 * right panel for any other mode, on each message whose second data byte exceeds 64.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

final class ToggleSelectionAction extends OverridableAction {

    ToggleSelectionAction(TotalControlController controller) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playercontrolmode) {
        int value = message.getData2();
        SoundPlayerToggle button = null;

        if (playercontrolmode == 1) {
            button = MixerPanel.getInstance().getLeftPanel().getEqHighKillButton();
        } else {
            button = MixerPanel.getInstance().getRightPanel().getEqHighKillButton();
        }

        // A null button is skipped instead of dereferenced.
        if (button != null) {
            if (value > 64) {
                button.setSelected(!button.isSelected());
            }
        }
    }
}
