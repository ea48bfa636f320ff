package solvato;

import javax.swing.SwingUtilities;

/**
 * Schedules a PlayButtonTask when the message's second data byte exceeds the owner's center value.
 */
final class DeferredChangeListener extends OverridableAction
{
	DeferredChangeListener(MidiConsoleMapper p_owner)
	{
		owner	= p_owner;
	}
	
	
	final MidiConsoleMapper owner;

	public final void actionPerformed(MidiShortMessage midiStroke, int actionId)
	{
		int data2;
		
		data2 = midiStroke.getData2();
	
		// Strictly above: a value equal to the center schedules nothing. The task runs later on
		// the Swing event thread.
		if (data2 > owner.jogwheelCenterValue)
			SwingUtilities.invokeLater(new PlayButtonTask(this, actionId));
	}
}
