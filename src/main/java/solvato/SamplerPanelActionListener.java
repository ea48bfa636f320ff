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
        CompressorPanel panel1 = this.panel;
        this.panel.enableToggle.isSelected();
        panel1.applySettings(7);
    }
}
