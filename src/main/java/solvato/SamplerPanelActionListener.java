/*
 * On each action event, reapplies the compressor panel's settings by calling applySettings with
 * the code 7.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SamplerPanelActionListener implements ActionListener
{
    private CompressorPanel panel;

    SamplerPanelActionListener(CompressorPanel compressorPanel)
    {
        this.panel = compressorPanel;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        this.panel.enableToggle.isSelected();
        this.panel.applySettings(7);
    }
}
