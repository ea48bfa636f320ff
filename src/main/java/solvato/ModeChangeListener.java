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
        owner.currentMode = value;
        if (owner.currentMode == 1)
        {
            owner.setModeButton(MidiMixerPanel.firstModeButton, true);
            owner.setModeButton(MidiMixerPanel.secondModeButton, false);

        }
        else
        {
            owner.setModeButton(MidiMixerPanel.firstModeButton, false);
            owner.setModeButton(MidiMixerPanel.secondModeButton, true);
        }
    }
}
