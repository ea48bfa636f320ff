package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Records the offset between the window and the mouse when a window drag starts.
 */
final class WindowDragStartListener extends MouseAdapter {

    private SlotConfigPanel dragSource;

    WindowDragStartListener(SlotConfigPanel dragSource) {
        this.dragSource = dragSource;
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     *
     * @param mouseEvent the raw mouse event.
     */
    @Override
    public void mousePressed(MouseEvent mouseEvent) {
        Point p = mouseEvent.getPoint();
        //translate the clicked points to screen coordinates
        SwingUtilities.convertPointToScreen(p, dragSource.titleLabel);
        Point windowPos = dragSource.window.getLocationOnScreen();
        // Offset of the window from the pointer: window at (100, 50) and press at screen (130, 60)
        // give -30 and -10. Adding them to a later pointer position keeps the same grab point on
        // the window.
        dragSource.slotIndex = windowPos.x - p.x;
        dragSource.unusedCounter = windowPos.y - p.y;
    }
}
