/*
 * Moves a window while its title label is dragged. The mouse point is converted to screen
 * coordinates and then shifted by the stored drag-start offsets.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

final class DragMotionAdapter extends MouseMotionAdapter {
    private SampleConfigPanel drag;

    DragMotionAdapter(SampleConfigPanel owner) {
        this.drag = owner;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        Point localPoint = e.getPoint();
        SwingUtilities.convertPointToScreen(localPoint, this.drag.titleLabel);
        localPoint.translate(this.drag.dragStartX, this.drag.dragStartY);
        this.drag.window.setLocation(localPoint);
    }
}
