/*
 * Relays a button mode change to the MIDI mixer panel as control message ccMessage35, passing true
 * only when the new mode is 1 and false for every other value.
 */
package solvato;

final class MidiButtonModeListener3 implements ButtonModeListener
{
    // Attributes ---------------------------------------------------------------------------------
    private MidiMixerPanel midiOutput;
    // Constructors/Destructors -------------------------------------------------------------------

    MidiButtonModeListener3(MidiMixerPanel midiOutput)
    {
        this.midiOutput = midiOutput;
    }

    // Button Mode Listener -----------------------------------------------------------------------

    public final void buttonModeChanged(int newValue)
    {
        midiOutput.sendMidiOut(MidiMixerPanel.ccMessage35, newValue == 1);
    }
}
