/*
 * Nudges the silence meter of player 2 backward by the mapper's vinyl search speed each time an
 * action fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MixerLeftNudgeListener implements ActionListener {
    private MidiConsoleMapper owner;

    MixerLeftNudgeListener(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        SoundPlayerPanel otherPlayerPanel = this.owner.getSoundPlayerPanelByPlayerID(2);
        otherPlayerPanel.getSilenceMeter().nudgeByAmount(-1.0F * MidiConsoleMapper.vinylSearchSpeed);
    }
}
