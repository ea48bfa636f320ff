/*
 * On each action, reads player 2's panel volume level, adds 100 and passes the sum to that
 * player's setPitch, or passes 100 when player2PitchSliderAbsolute is false. A level of 12 with
 * the flag true gives 112.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VolumeBoostListener implements ActionListener
{
    private MidiConsoleMapper owner;

    VolumeBoostListener(MidiConsoleMapper mapper)
    {
        this.owner = mapper;
    }

    public final void actionPerformed(ActionEvent event)
    {
        SoundPlayerPanel soundPlayerPanelByPlayerID;

        double volume = (soundPlayerPanelByPlayerID = this.owner.getSoundPlayerPanelByPlayerID( 2 )).getVolumeLevel() + 100.0;

        if (!this.owner.player2PitchSliderAbsolute)
        {
            volume = 100.0;
        }

        soundPlayerPanelByPlayerID.getPlayer().setPitch( volume );

        if ((this.owner.deckNumber == 2) && (!this.owner.player2PitchSliderAbsolute))
        {
            soundPlayerPanelByPlayerID.getPlayer().setPitch( volume );
        }
        else
        {
            soundPlayerPanelByPlayerID.getPlayer().setPitch( volume );
        }
    }
}
