/*
 * MIDI action that sends the message's data byte to a control on the player's mixer side. Player 1
 * uses the left panel and any other ID uses the right panel. In static three-button mode 0 the
 * target is the low EQ slider; in any other mode it is the resonance knob.
 */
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
                volume = MixerPanel.getInstance().getLeftPanel().getEqLowSlider();
            } else {
                volume = MixerPanel.getInstance().getLeftPanel().getResonanceKnob();
            }
        } else {
            // PLAYER 2
            if (MidiConsoleMapper.threeButtonMode == 0) {
                volume = MixerPanel.getInstance().getRightPanel().getEqLowSlider();
            } else {
                volume = MixerPanel.getInstance().getRightPanel().getResonanceKnob();
            }
        }

        // The value is written later on the Swing event thread through DeferredValueSetter, not on
        // the calling thread.
        SwingUtilities.invokeLater(new DeferredValueSetter(this, volume, midiMsg));
    }
}
