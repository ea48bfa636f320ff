package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One search step forward on deck 1 while the search timer runs.
 */
final class SearchForwardTimerListener implements ActionListener {
    private MidiConsoleMapper owner;

    SearchForwardTimerListener(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        // The deck is fixed to player ID 1; each timer tick moves one search step.
        owner.getSoundPlayerPanelByPlayerID(1).getSilenceMeter().nudgeByAmount(MidiConsoleMapper.vinylSearchSpeed);
    }
}
