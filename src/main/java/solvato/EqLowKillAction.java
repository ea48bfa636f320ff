package solvato;

/**
 * MIDI handler of the low kill key: sets the low kill button, or in effect mode
 * toggles the resonance button; twin of {@link ToggleSelectAction2}.
 */
final class EqLowKillAction extends OverridableAction
{
    EqLowKillAction(MidiConsoleMapper owner)
    {
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int deck)
    {
        int data2 = mm.getData2();
        AbstractSoundPanel panel;
        // Deck 1 is the left channel, and any other deck number uses the right one.
        if (deck == 1)
        {
            panel = MixerPanel.getInstance().getLeftPanel();
        } else
        {
            panel = MixerPanel.getInstance().getRightPanel();
        }

        // In mode 0 the key is mirrored: 127 selects and any other value releases. In mode 1 only
        // a press toggles. Other modes do nothing.
        if (MidiConsoleMapper.threeButtonMode == 0)
        {
            panel.getEqLowKillButton().setSelected(data2 == 127);
        } else if (MidiConsoleMapper.threeButtonMode == 1 && data2 == 127)
        {
            panel.getResonanceButton().setSelected(!panel.getResonanceButton().isSelected());
        }
    }
}
