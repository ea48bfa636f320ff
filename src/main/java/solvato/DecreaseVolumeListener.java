/*
 * Action listener that acts on the pitch slider of the panel with player ID 2.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecreaseVolumeListener implements ActionListener
{
    private MidiConsoleMapper mapper;

    DecreaseVolumeListener(MidiConsoleMapper mapper)
    {
        super();
        this.mapper = mapper;
    }

    public final void actionPerformed(ActionEvent event)
    {
        SoundPlayerPanel panel = this.mapper.getSoundPlayerPanelByPlayerID(2);

        // In pitch mode 1 the slider is reset to 0.0. Otherwise it moves down by 1.0, so 3.5
        // becomes 2.5.
        if (panel.getWaveformView().getPitchMode() == 1)
        {
            panel.getPitchSlider().setValue(0.0D);
        }
        else
        {
            double value = panel.getPitchSlider().getValue() - 1.0D;
            panel.getPitchSlider().setValue(value);
        }
    }
}
