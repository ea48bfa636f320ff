package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Changes cursor over panel depending on location.
 */
final class CursorOverPanelListener extends MouseMotionAdapter {
    private MiddleConsolePanel2 panel;

    CursorOverPanelListener(MiddleConsolePanel2 panel) {
        this.panel = panel;
    }

	/**
	 * Invoked when the mouse has been moved on a component (with no buttons down).
	 *
	 * @param mouseEvent the raw mouse event.
	 */
	@Override
	public void mouseMoved(MouseEvent mouseEvent) {
        // The event point is in the coordinates of the component this listener is added to, so
        // panel.bounds must use those same coordinates.
        if (panel.bounds.contains(mouseEvent.getPoint())) {
            panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            panel.setCursor(Cursor.getDefaultCursor());
        }
    }
}
