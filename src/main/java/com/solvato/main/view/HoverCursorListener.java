/*
 * Shows a hand cursor while the mouse is inside the owner's bounds rectangle and the default
 * cursor everywhere else.
 */
package com.solvato.main.view;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class HoverCursorListener extends MouseMotionAdapter {

	private SplashWindow owner;
	
	HoverCursorListener( SplashWindow owner ) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseMoved( MouseEvent e ) {
		// The event point and bounds are both in the owner's coordinates, so the point can be
		// tested directly.
		if ( owner.bounds.contains( e.getPoint() ) ) {
			owner.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
		} else {
			owner.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		}
	}

}
