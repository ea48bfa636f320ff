package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class PlayerSelectAction extends OverridableAction {

    private BCD2000Controller owner;

    PlayerSelectAction(BCD2000Controller mainController) {
        owner = mainController;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm_, int channel_) {

        int data = mm_.getData2();

        if (data > 64) {
            SoundPlayerPanel spp = owner.getSoundPlayerPanelByPlayerID(channel_);
            spp.getFilterControl().toggle();
            spp.getSideBar().setSelected(spp.getFilterControl().isSelected());
        }
    }
}
