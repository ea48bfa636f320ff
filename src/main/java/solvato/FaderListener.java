package solvato;

/**
 * Mirrors the mode of deck 1's cue button on the controller LED.
 */
final class FaderListener implements ButtonModeListener {
    private MidiMixerPanel panel;

    FaderListener(MidiMixerPanel panel) {
        this.panel = panel;
    }

    public final void buttonModeChanged(int mode) {
        // Mode 1 turns the LED on, and any other mode turns it off.
        this.panel.sendMidiOut(MidiMixerPanel.ccMessage13, (mode == 1));
    }
}
