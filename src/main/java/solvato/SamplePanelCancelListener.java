/*
 * Connects the Cancel button of SampleConfigPanel to its cancelSettings method, so a click
 * discards the slider changes.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SamplePanelCancelListener implements ActionListener {
    
    private SampleConfigPanel configPanel;

    SamplePanelCancelListener(SampleConfigPanel configPanel) {
        this.configPanel = configPanel;
    }

    public final void actionPerformed(ActionEvent event) {
        this.configPanel.cancelSettings();
    }
}
