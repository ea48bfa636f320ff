/*
 * Forwards button-mode changes to a MIDI mixer panel as ccMessage21, switched on only when the new
 * value equals 1.
 */
package solvato;

final class ButtonModeListener3 implements ButtonModeListener {
	private MidiMixerPanel midiOutput;

	ButtonModeListener3(final MidiMixerPanel midiMixerPanel) {
		this.midiOutput = midiMixerPanel;
	}

	public final void buttonModeChanged(final int value) {
		final boolean on = value == 1;
		this.midiOutput.sendMidiOut(MidiMixerPanel.ccMessage21, on);
	}

}
