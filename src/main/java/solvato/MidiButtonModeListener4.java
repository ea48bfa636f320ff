package solvato;

/**
 * Toggle button mode listener.
 * Sends the button mode to the MIDI output.
 */
final class MidiButtonModeListener4 implements ButtonModeListener {
    private MidiMixerPanel midiPort;

    MidiButtonModeListener4(MidiMixerPanel midiPort) {
        this.midiPort = midiPort;
    }

	/**
	 * Sends whether the button mode is 1 to the MIDI output.
	 *
	 * @param buttonMode the button mode.
	 */
	public void buttonModeChanged(int buttonMode) {
        // Sends true only for mode 1; mode 2 or any other value sends false.
        midiPort.sendMidiOut(MidiMixerPanel.ccMessage40, buttonMode == 1);
    }
}
