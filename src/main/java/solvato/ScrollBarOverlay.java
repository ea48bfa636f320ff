/*
 * Draws the scroll bar thumb as a filled rectangle that turns to the theme's shadow colour while
 * the pointer is over the bar or the thumb is being dragged. The track listener sets the shared
 * mouseOver and dragging flags on mouse events and repaints, and paintThumb reads them.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Scroll bar UI that paints the thumb highlighted while the mouse is over it or drags it.
 */
public final class ScrollBarOverlay extends BasicScrollBarUI {

    /** set while the mouse is over the scroll bar */
    boolean mouseOver;

    /** set while the thumb is dragged */
    boolean dragging;

    public ScrollBarOverlay() {
        super();
    }

    /**
     * Repaints at once so the thumb colour follows the new drag state.
     */
    final void setDragging(boolean dragging) {
        this.dragging = dragging;
        scrollbar.repaint();
    }

    @Override
    protected TrackListener createTrackListener() {
        return new ScrollTrackListener(this);
    }

    @Override
    protected void paintThumb(Graphics g, javax.swing.JComponent c, Rectangle thumbBounds) {
        // An empty thumb or a disabled bar paints nothing, not even the plain colour.
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        // Takes over the base class's own drag flag, so the highlight lasts for the whole drag
        // until mouseReleased clears it.
        if (isDragging) {
            dragging = true;
        }
        g.setColor(mouseOver || dragging ? ViewTheme.thumbShadowColor : ViewTheme.thumbColor);
        // Insets by one pixel on each side: a 10x40 thumb at (0,0) fills 8x38 from (1,1).
        g.fillRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2, thumbBounds.height - 2);
    }

    static final class ScrollTrackListener
            extends BasicScrollBarUI.TrackListener  {
        private ScrollBarOverlay owner;



        ScrollTrackListener(ScrollBarOverlay owner) {
            // TrackListener is an inner class of BasicScrollBarUI, so it must be created with the
            // owner as its enclosing instance.
            owner.super();
            this.owner = owner;
        }


        @Override
        public final void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);

            owner.setDragging(false);

            // A release outside the thumb ends the highlight that mouseExited left on during the
            // drag.
            if (!owner.thumbRect.contains(e.getPoint())) {
                owner.mouseOver = false;
                owner.scrollbar.repaint();
            }
        }

        @Override
        public final void mousePressed(MouseEvent e) {
            super.mousePressed(e);
        }

        @Override
        public final void mouseDragged(MouseEvent e) {
            super.mouseDragged(e);
        }

        @Override
        public final void mouseEntered(MouseEvent e) {
            super.mouseEntered(e);
            owner.mouseOver = true;
            owner.scrollbar.repaint();
        }

        @Override
        public final void mouseExited(MouseEvent e) {
            super.mouseExited(e);
            // While dragging, leaving the bar keeps the highlight; the release decides later.
            if (!owner.dragging) {
                owner.mouseOver = false;
                owner.scrollbar.repaint();
            }
        }

    }
}
