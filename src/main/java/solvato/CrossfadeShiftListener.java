/*
 * Action listener that takes player 1's volume level, adds 100 and applies the result as that
 * player's pitch.
 */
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
        double dbValue = leftPlayer.getVolumeLevel();
        // For example, a volume level of -6 becomes a pitch of 94.
        dbValue += 100;

        // Each branch below passes the same value to the same player's pitch.
        if (owner.deckNumber == 1) {
            if (owner.player1PitchSliderAbsolute) {
                leftPlayer.getPlayer().setPitch(dbValue);
            } else {
                leftPlayer.getPlayer().setPitch(dbValue);
            }
        } else {
            leftPlayer.getPlayer().setPitch(dbValue);
        }
    }
}
