package solvato;

/**
 * MIDI handler of the middle of the three buttons: sets the mid kill button
 * or toggles the cutoff button, depending on the three button mode.
 */
final class EqMidKillAction extends OverridableAction
{
    EqMidKillAction(MidiConsoleMapper owner)
    {
    }

    /**
     * Data2-Parameter: toggle on 127!
     */
    @Override
    public final void actionPerformed(MidiShortMessage mm, int deck)
    {
	int currentDataT2 = mm.getData2();
	AbstractSoundPanel channel;
	// Deck 1 is the left channel, and any other deck number uses the right one.
	if (deck == 1)
	{
	    channel = MixerPanel.getInstance().getLeftPanel();
	} else
	{
	    channel = MixerPanel.getInstance().getRightPanel();
	}
	// In mode 0 the key is mirrored: 127 selects and any other value releases. In mode 1 only a
	// press toggles. Other modes do nothing.
	if (MidiConsoleMapper.threeButtonMode == 0)
	{
	    channel.getEqMidKillButton().setSelected(currentDataT2 == 127);
	} else if (MidiConsoleMapper.threeButtonMode == 1 && currentDataT2 == 127)
	{
	    CutoffToggleButton cutoffButton = channel.getCutoffButton();
	    cutoffButton.setSelected(!cutoffButton.isSelected());
	}
    }
}
