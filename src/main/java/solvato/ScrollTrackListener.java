package solvato;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

final class ScrollTrackListener
        extends BasicScrollBarUI.TrackListener  {
    private ScrollBarOverlay owner;



    ScrollTrackListener(ScrollBarOverlay owner) {
        owner.super();
        this.owner = owner;
    }


    @Override
    public final void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);

        owner.setDragging(false);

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
        if (!owner.dragging) {
            owner.mouseOver = false;
            owner.scrollbar.repaint();
        }
    }

}
