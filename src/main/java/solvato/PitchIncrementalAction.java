package solvato;

/**
 * Moves the pitch slider of a deck by one step for each turn of a MIDI encoder.
 */
final class PitchIncrementalAction extends OverridableAction {
    private MidiConsoleMapper owner;

    PitchIncrementalAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playerID) {
        PitchSlider pitchSlider = this.owner.getSoundPlayerPanelByPlayerID(playerID).getPitchSlider();
        // Reads a relative encoder: values below 64 move the slider up and 64 or more move it
        // down. Each message moves it by exactly one minor tick, whatever its size.
        if (message.getData2() < 64) {
            pitchSlider.increaseValueByMinorTickSpacing();
        } else {
            pitchSlider.decreaseValueByMinorTickSpacing();
        }
    }
}
