package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Rectangular button listener. Selects the button while the right mouse button is held down.
 */
final class RightButtonSelectListener2 extends MouseAdapter {

    private MonitorToggleButton button;

    RightButtonSelectListener2(MonitorToggleButton button) {
        this.button = button;
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     *
     * @param mouseEvent the raw mouse event.
     */
    @Override
    public void mousePressed(MouseEvent mouseEvent) {
        // Selected only while the right button is held; setSelected fires no action event, and
        // left clicks keep the normal toggle behaviour.
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            button.setSelected(true);
        }
    }

    /**
     * Invoked when a mouse button has been released on a component.
     *
     * @param mouseEvent the raw mouse event.
     */
    @Override
    public void mouseReleased(MouseEvent mouseEvent) {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            button.setSelected(false);
        }
    }
}
