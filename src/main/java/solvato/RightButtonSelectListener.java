/*
 * Mouse listener that makes a FlangerToggleButton a momentary switch for the right button:
 * pressing selects it and releasing deselects it. Other buttons are ignored here.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/****************************************************************************************************
 * 
 * Klasse: RightButtonSelectListener
 * 
 ****************************************************************************************************/

final class RightButtonSelectListener extends MouseAdapter
{
	private FlangerToggleButton owner;
	
	RightButtonSelectListener(FlangerToggleButton owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e))
			owner.setSelected(false);
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		// Selection lasts only while the right button is held down.
		if (SwingUtilities.isRightMouseButton(e))
			owner.setSelected(true);
	}
}
