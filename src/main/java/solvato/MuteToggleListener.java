/*
 * Silences player 2: in pitch mode 1 its gain is set to 0, and in any other mode its volume is set
 * to 0.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MuteToggleListener implements ActionListener {

    private MidiConsoleMapper parent;

    MuteToggleListener(MidiConsoleMapper parent) {
        this.parent = parent;
    }
    
    public final void actionPerformed(ActionEvent ae) {
        final SoundPlayerPanel panel = parent.getSoundPlayerPanelByPlayerID(2);
        if (panel.getWaveformView().getPitchMode() == 1){
            panel.getPlayer().setGain(0);
        } else {
            panel.getPlayer().setVolume(0);
        }
    }
}
