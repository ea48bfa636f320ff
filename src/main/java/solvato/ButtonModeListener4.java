/*
 * Sends MIDI control message ccMessage11 from the mixer panel, on exactly when the button mode
 * becomes 1.
 */
package solvato;

final class ButtonModeListener4 implements ButtonModeListener {
    private MidiMixerPanel panel;

    ButtonModeListener4(MidiMixerPanel panel) {
        this.panel = panel;
    }

    public final void buttonModeChanged(int mode) {
        this.panel.sendMidiOut(MidiMixerPanel.ccMessage11, (mode == 1));
    }
}
