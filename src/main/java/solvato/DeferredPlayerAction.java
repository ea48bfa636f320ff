/*
 * Handles a deck's MIDI message by picking that deck's EQ high slider or its flanger, based on the
 * shared three-button mode, and queuing a SelectTask with the message's second data byte on the
 * Swing event thread.
 */
package solvato;

import javax.swing.SwingUtilities;

final class DeferredPlayerAction extends OverridableAction
{
	DeferredPlayerAction(MidiConsoleMapper mapper)
	{
		super();
	}

	@Override
	public final void actionPerformed(MidiShortMessage m, int playerID)
	{
		int cc = m.getData2();

		BoundedSlider slider;

		// Player ID 1 uses the left panel; any other ID uses the right panel.
		if (playerID == 1)
		{
			if (MidiConsoleMapper.threeButtonMode == 0)
			{
				slider = MixerPanel.getInstance().getLeftPanel().getEqHighSlider();
			}
			else
			{
				slider = MixerPanel.getInstance().getLeftPanel().getFlanger();
			}
		}
		else
		{
			if (MidiConsoleMapper.threeButtonMode == 0)
			{
				slider = MixerPanel.getInstance().getRightPanel().getEqHighSlider();
			}
			else
			{
				slider = MixerPanel.getInstance().getRightPanel().getFlanger();
			}
		}

		// applying the value on the event dispatch thread
		SwingUtilities.invokeLater(new SelectTask(this, slider, cc));
	}
}
