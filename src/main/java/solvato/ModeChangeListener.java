/*
 * Stores the incoming value as the shared static MidiMixerPanel mode. Mode 1 sends ccMessage19
 * with true and ccMessage23 with false; any other value does the reverse.
 */
package solvato;

final class ModeChangeListener extends OverridableAction

{

    private MidiMixerPanel owner;


    ModeChangeListener(MidiMixerPanel p_owner)
    {
        owner = p_owner;
    }


    @Override
    public final void actionPerformed(MidiShortMessage midiStroke, int value)
    {
        MidiMixerPanel.mode = value;
        if (MidiMixerPanel.mode == 1)
        {
            owner.sendMidiOut(MidiMixerPanel.ccMessage19, true);
            owner.sendMidiOut(MidiMixerPanel.ccMessage23, false);

        }
        else
        {
            owner.sendMidiOut(MidiMixerPanel.ccMessage19, false);
            owner.sendMidiOut(MidiMixerPanel.ccMessage23, true);
        }
    }
}
