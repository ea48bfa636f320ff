/*
 * Mouse listener for an underlined label that shows a hand cursor while the pointer is over the
 * label and puts back the default cursor when it leaves.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CursorHoverListener2 extends MouseAdapter {
	private UnderlinedLabel owner;

	
	CursorHoverListener2(UnderlinedLabel owner) {
		this.owner = owner;
	}

	
	@Override
	public final void mouseEntered(MouseEvent e) {
		this.owner.setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		this.owner.setCursor( Cursor.getDefaultCursor() );
	}
}
