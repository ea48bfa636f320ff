package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Stores, when the title of the sample player configuration is pressed, the offset of
 * the window to the pointer, which {@link DragMotionAdapter} keeps while dragging.
 */
final class TitleMouseListener extends MouseAdapter {
    private SampleConfigPanel panel;

    TitleMouseListener(SampleConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        Point p = e.getPoint();
        // Made screen-relative so it compares with the window's screen position.
        SwingUtilities.convertPointToScreen(p, panel.titleLabel);
        Point windowPos = panel.window.getLocationOnScreen();
        // Window minus pointer; e.g. window x 100, pointer x 130 gives -30, kept while dragging.
        panel.dragStartX = windowPos.x - p.x;
        panel.dragStartY = windowPos.y - p.y;
    }
}
