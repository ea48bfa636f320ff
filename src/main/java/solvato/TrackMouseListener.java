package solvato;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Track listener of the image slider UI: besides the dragging of the thumb it shows
 * the focus images of the slider while the mouse is over it.
 */
final class TrackMouseListener extends BasicSliderUI.TrackListener {
    private ImageSliderUI ui;

    TrackMouseListener(ImageSliderUI ui) {
        // TrackListener is an inner class of BasicSliderUI and needs the UI as its outer instance.
        ui.super();
        this.ui = ui;
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        // The repaint shows the focus images at once.
        ui.focused = true;
        ((Component) e.getSource()).repaint();
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        ui.focused = false;
        ((Component) e.getSource()).repaint();
    }
}
