/*
 * Resets the pitch range of the given PitchConfigDialog to 100 whenever the component it listens
 * to fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultVolumeListener implements ActionListener {
    
    private PitchConfigDialog panel;
         
    DefaultVolumeListener(PitchConfigDialog panel) {
        this.panel = panel;     
    }
    public final void actionPerformed(ActionEvent event) {
        this.panel.setPitchRange(100);        
    }
}
