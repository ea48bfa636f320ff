package solvato;

import javax.swing.SwingUtilities;

final class ShowPlayerDialogAction extends OverridableAction {

    ShowPlayerDialogAction(MidiConsoleMapper consoleMapper) {
        super();
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int playerID) {
        
        int midiMsg = mm.getData2();
        
        BoundedSlider volume;
        
        if (playerID == 1) {
            // PLAYER 1
            if (MidiConsoleMapper.threeButtonMode == 0) {
                volume = MixerPanel.getInstance().getLeftPanel().getPrimarySlider();
            } else {
                volume = MixerPanel.getInstance().getLeftPanel().getSecondarySlider();
            }
        } else {
            // PLAYER 2
            if (MidiConsoleMapper.threeButtonMode == 0) {
                volume = MixerPanel.getInstance().getRightPanel().getPrimarySlider();
            } else {
                volume = MixerPanel.getInstance().getRightPanel().getSecondarySlider();
            }
        }

        SwingUtilities.invokeLater(new SliderValueTask(this, volume, midiMsg));
    }
}
