/*
 * Action listener that answers every action event by asking its owning sample configuration panel
 * to apply its settings.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener
{
	private SampleConfigPanel owner;

	/**
	 * Constructor.
	 */
	ForwardingActionListener(SampleConfigPanel panel)
	{
		owner = panel;
	}

	public final void actionPerformed(ActionEvent ae)
	{
		owner.applySettings();
	}
}
