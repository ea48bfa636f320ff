package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

/**
 * Moves the slot configuration window with the dragged title, by the offset that
 * {@link WindowDragStartListener} stored on the press.
 */
final class WindowDragMotionListener extends MouseMotionAdapter {
    /**
     * Read on every drag event, so the press must have filled its fields first.
     */
    private SlotConfigPanel drag;

    WindowDragMotionListener(SlotConfigPanel owner) {
        this.drag = owner;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        Point p = e.getPoint();
        // The point is taken as relative to the title label and turned into screen coordinates,
        // the space Window.setLocation uses.
        SwingUtilities.convertPointToScreen(p, drag.titleLabel);
        p.translate(drag.slotIndex, drag.unusedCounter);
        drag.window.setLocation(p);
    }
}
