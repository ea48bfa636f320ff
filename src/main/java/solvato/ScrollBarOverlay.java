package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Graphics;
import java.awt.Rectangle;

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
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        if (isDragging) {
            dragging = true;
        }
        g.setColor(mouseOver || dragging ? ViewTheme.thumbShadowColor : ViewTheme.thumbColor);
        g.fillRect(thumbBounds.x + 1, thumbBounds.y + 1, thumbBounds.width - 2, thumbBounds.height - 2);
    }
}
