/*
 * Makes the right mouse button act as a momentary switch on a cutoff toggle: pressing selects the
 * button and releasing deselects it, while other buttons are ignored here.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class HoldToggleMouseAdapter extends MouseAdapter
{
	
	private CutoffToggleButton button;
	
	HoldToggleMouseAdapter(CutoffToggleButton button)
	{
		this.button = button;
	}



	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e))
			button.setSelected(false);
	}



	@Override
	public void mousePressed(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e))
			button.setSelected(true);
	}
	
	

}
