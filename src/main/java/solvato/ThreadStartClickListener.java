package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ThreadStartClickListener extends MouseAdapter
{
	ThreadStartClickListener(AudioSetupPanel panel)
	{}

	/**
	 * The mouse button has been clicked (pressed and released) on a component.
	 * 
	 * @param MouseEvent
	 *            the event which occurred with the mouse
	 */
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		Thread starter;

		// Each click runs ThreadStartRunnable on its own new thread, off the event thread; the
		// panel is not kept.
		starter = new Thread(new ThreadStartRunnable(this));

		starter.start();
	}
}
