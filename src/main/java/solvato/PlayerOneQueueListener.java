/*
 * Button listener that starts a backward search on player 1, passing true to searchBackward.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayerOneQueueListener implements ActionListener {
    private MidiConsoleMapper owner;

    PlayerOneQueueListener(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        SoundPlayerPanel playerPanel = this.owner.getSoundPlayerPanelByPlayerID(1);
        playerPanel.getPlayer().searchBackward(true);
    }
}
