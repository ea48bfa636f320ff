/*
 * Mouse adapter for a skinned knob: a right-button click centers its value, and the mouse entering
 * the knob repaints it.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class FaderMouseAdapter extends MouseAdapter
{
	private SkinnedKnob target;
	
	FaderMouseAdapter(SkinnedKnob target)
	{
		this.target = target;
	}

	
	@Override
	public void mouseClicked(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e))
			target.centerValue();
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		target.repaint();
	}

}
