package solvato;

/**
 * Sets the volume fader of a deck from the MIDI value.
 */
final class VolumeAction extends OverridableAction {

    VolumeAction(MidiConsoleMapper mapper) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerID) {
        VolumeSlider volumeFader;
        if (playerID == 1) {
            volumeFader = MixerPanel.getInstance().getLeftPanel().getEqualizer();
        } else {
            volumeFader = MixerPanel.getInstance().getRightPanel().getEqualizer();
        }
        // scale the 7-bit MIDI value to the slider range
        volumeFader.setValue((msg.getData2() * 10000.0d) / 128.0d);
    }
}
