/*
 * When the message's second data byte is above 64, e.g. 127, sets the silence meter of the sound
 * player matching the channel to 0.0; values up to 64 do nothing.
 */
package com.solvato.midi.bcd2000;

import solvato.CuePointBar;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

final class PlayerVolumeResetAction extends OverridableAction {

    private BCD2000Controller owner;

    PlayerVolumeResetAction(BCD2000Controller mainController) {
        owner = mainController;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm_, int channel_) {

        if (mm_.getData2() > 64) {
            CuePointBar cpb = owner.getSoundPlayerPanelByPlayerID(channel_).getSilenceMeter();
            cpb.setValue(0.0);
        }
    }
}
