/*
 * On each mouse release, builds a new popup menu for the LCD screen and shows it at the event's x
 * and y, relative to its BPM label.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMenuMouseAdapter extends MouseAdapter 
{

	private LcdScreen owner;
	
	PopupMenuMouseAdapter(LcdScreen display) 
	{
		super();
		this.owner = display;

	}
	
	@Override
	public final void mouseReleased(MouseEvent e) 
	{
		SoundPlayerPopupMenu2 menu = new SoundPlayerPopupMenu2(owner);
		menu.show(owner.bpmLabel, e.getX(), e.getY());
	}
	
}
