/*
 * Mouse adapter that ties an EQ kill button to the right mouse button: pressing it selects the
 * button and releasing it deselects the button.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Keeps the button selected while the right mouse button is held down.
 */
final class RightClickSelector extends MouseAdapter {

    private EqKillButton button;

    RightClickSelector(EqKillButton button) {
        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // Left and middle button events are ignored, so they do not change the selection.
        if (SwingUtilities.isRightMouseButton(e)) {
            // The release deselects even when the button was already selected before the press.
            button.setSelected(false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            button.setSelected(true);
        }
    }
}
