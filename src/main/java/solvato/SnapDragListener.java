/*
 * Moves the mini-mode window while it is dragged, snapping each edge to the matching screen edge
 * when it comes within padding pixels of it.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

final class SnapDragListener extends MouseMotionAdapter {
	private MiniModeWindow panel;

	SnapDragListener(MiniModeWindow panel) {
		this.panel = panel;
	}

	public final void mouseDragged(MouseEvent e) {
		Point location = e.getPoint();
		SwingUtilities.convertPointToScreen(location,
				panel);
		// Screen position minus dragLocation gives the window's new top-left corner.
		location.translate(-panel.dragLocation.x, -panel.dragLocation.y);

		if (Math.abs(location.y) < panel.padding) {
			location.y = 0;
		}
		if (Math.abs(location.x) < panel.padding) {
			location.x = 0;
		}
		// The bottom and right checks run after the top and left ones, so they win when both
		// apply. With padding 10, window height 100 and screen height 800, y 695 leaves a gap of 5
		// and becomes 700.
		if (Math.abs(panel.screenSize.height
				- (location.y + panel.getHeight())) < panel.padding) {
			location.y = (panel.screenSize.height - panel.getHeight());
		}
		if (Math.abs(panel.screenSize.width - (location.x + panel.getWidth()))
				< panel.padding) {
			location.x = (panel.screenSize.width - panel.getWidth());
		}

		panel.setLocation(location);
	}
}
