/*
 * Forwards each button-mode change to the mixer panel as MIDI out on ccMessage37, switched on only
 * when the mode is 1.
 */
package solvato;

/**
 * @see ButtonModeListener
 */
final class ButtonModeListener2 implements ButtonModeListener {
    private MidiMixerPanel midiOutput;

    ButtonModeListener2(MidiMixerPanel midiOutput) {
        this.midiOutput = midiOutput;
    }

    public final void buttonModeChanged(int mode) {
        midiOutput.sendMidiOut(MidiMixerPanel.ccMessage37, mode == 1);
    }
}
