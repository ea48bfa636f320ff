/*
 * Pauses player 1 on each action event, looking up its panel through the MidiConsoleMapper at
 * event time, so the panel registered then is used.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// -- Player1 buttons -----------------------------------------------------------------------------------------------
final class PlayerOneActionListener implements ActionListener {
    
    private MidiConsoleMapper controller;

    PlayerOneActionListener(MidiConsoleMapper controller) {
        this.controller = controller;
    }

    public final void actionPerformed(ActionEvent event) {
        SoundPlayerPanel panel1 = controller.getSoundPlayerPanelByPlayerID(1);        
        panel1.getPlayer().setPaused(true);
    }
}
