/*
 * Turns button mode changes into MIDI out: ccMessage16 is sent with true only when the new mode is
 * 1, and with false otherwise.
 */
package solvato;

final class MidiModeListener
    implements ButtonModeListener
{
    MidiModeListener(MidiMixerPanel midimixerpanel)
    {
        midi = midimixerpanel;
    }

    public final void buttonModeChanged(int i)
    {
        midi.sendMidiOut(MidiMixerPanel.ccMessage16, i == 1);
    }

    private MidiMixerPanel midi;
}
