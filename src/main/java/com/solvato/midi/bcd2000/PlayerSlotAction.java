/*
 * Moves the pitch slider of the sound player whose ID equals the channel to the position given by
 * the message's second data byte, passing true as the second argument.
 */
package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class PlayerSlotAction extends OverridableAction {

    private BCD2000Controller owner;

    PlayerSlotAction(BCD2000Controller mainController) {
        owner = mainController;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm_, int channel_) {

        int data  = mm_.getData2();
        SoundPlayerPanel spp = owner.getSoundPlayerPanelByPlayerID(channel_);

        spp.getPitchSlider().setValueFromPosition(data, true);
    }
}
