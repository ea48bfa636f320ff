/*
 * MIDI handler that acts on the left panel when deck is 1 and on the right panel for any other
 * deck. In three-button mode 0 the panel's high-EQ kill button follows the incoming value. In mode
 * 1 each value of 127 flips the panel's flanger toggle. Any other mode value changes nothing.
 */
package solvato;

/**
 * MIDI-Handler der SELECT-Taste: setzt je nach Modus den Kill-Button oder
 * schaltet den SoundPlayer-Toggle um.
 */
final class ToggleSelectAction2 extends OverridableAction
{
    ToggleSelectAction2(MidiConsoleMapper owner)
    {
    }

    /**
     * Data2-Parameter: toggle on 127!
     */
    @Override
    public final void actionPerformed(MidiShortMessage mm, int deck)
    {
	int currentDataT2 = mm.getData2();

	if (deck == 1)
	{
	    // ---------
	    // Deck A
	    // ---------
	    if (MidiConsoleMapper.threeButtonMode == 0)
	    {
		EqKillButton killButton;
		killButton = MixerPanel.getInstance().getLeftPanel().getEqHighKillButton();

		// The button is selected only when data2 is 127, e.g. 127 selects it and 0 deselects it.
		killButton.setSelected(currentDataT2 == 127);
	    } else if (MidiConsoleMapper.threeButtonMode == 1)
	    {
		SoundPlayerToggle currentEqPanelButton;
		currentEqPanelButton = MixerPanel.getInstance().getLeftPanel().getFlangerButton();

		// Only 127 toggles, so a later lower value such as 0 does not flip the button back.
		if (currentDataT2 == 127)
		{
		    boolean selected = currentEqPanelButton.isSelected();
		    // The current state is read first so that each 127 inverts it: off becomes on and on
		    // becomes off.
		    currentEqPanelButton.setSelected(!selected);
		}
	    }
	} else
	{
	    // ---------
	    // Deck B
	    // ---------
	    if (MidiConsoleMapper.threeButtonMode == 0)
	    {
		EqKillButton killButton;
		killButton = MixerPanel.getInstance().getRightPanel().getEqHighKillButton();

		// Same rule as deck A, applied to the right panel's kill button.
		killButton.setSelected(currentDataT2 == 127);
	    } else if (MidiConsoleMapper.threeButtonMode == 1)
	    {
		SoundPlayerToggle currentSoundPlayerToggle;
		currentSoundPlayerToggle = MixerPanel.getInstance().getRightPanel().getFlangerButton();

		// As for deck A, only the value 127 flips the right panel's flanger toggle.
		if (currentDataT2 == 127)
		{
		    boolean selected;
		    selected = currentSoundPlayerToggle.isSelected();
		    currentSoundPlayerToggle.setSelected(!selected);
		}
	    }
	}
    }
}
