/*
 * Toggles a player's filter control from a MIDI control value and copies the control's resulting
 * selection onto that player's side bar, so both stay in step.
 */
package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class SetLoopOutAction extends OverridableAction {

    private BCD2000Controller owner;

    SetLoopOutAction(BCD2000Controller mainController) {
        owner = mainController;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm_, int channel_) {

        int data = mm_.getData2();

        // Only values above 64 act, so a press toggles and a release sending 0 does nothing.
        if (data > 64) {
            SoundPlayerPanel spp = owner.getSoundPlayerPanelByPlayerID(channel_);
            spp.getFilterControl().doClick();
            // Read after the click, so the side bar takes the new state rather than the old one.
            spp.getSideBar().setSelected(spp.getFilterControl().isSelected());
        }
    }
}
