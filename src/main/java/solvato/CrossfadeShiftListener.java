package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CrossfadeShiftListener implements ActionListener {

    private MidiConsoleMapper owner;

    CrossfadeShiftListener(MidiConsoleMapper consoleMapper) {
        owner = consoleMapper;
    }

    public final void actionPerformed(ActionEvent invalid) {

        SoundPlayerPanel leftPlayer = owner.getSoundPlayerPanelByPlayerID(1);
        double dbValue = leftPlayer.getPitch();
        dbValue += 100;

        if (owner.deckNumber == 1) {
            if (owner.player1PitchSliderAbsolute) {
                leftPlayer.getOwner().setPitch(dbValue);
            } else {
                leftPlayer.getOwner().setPitchRelative(dbValue);
            }
        } else {
            leftPlayer.getOwner().setPitch(dbValue);
        }
    }
}
