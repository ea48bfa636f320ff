package solvato;

/**
 * Mirrors the mode of deck 2's high kill button on the controller LED.
 */
final class FxListener implements ButtonModeListener {
    private MidiMixerPanel panel;

    FxListener(MidiMixerPanel panel) {
        this.panel = panel;
    }

    public final void buttonModeChanged(int mode) {
        // Mode 1 turns the LED on, and any other mode turns it off.
        this.panel.sendMidiOut(MidiMixerPanel.ccMessage38, (mode == 1));
    }
}
