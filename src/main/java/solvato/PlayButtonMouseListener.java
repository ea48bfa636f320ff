/*
 * Makes a right-button release over a play button act like a normal click on it.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Lets the right mouse button work a play button too.
 */
final class PlayButtonMouseListener extends MouseAdapter {

    private AbstractButton button;

    PlayButtonMouseListener(AbstractButton button) {
        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // The release must fall inside the button, as with a left click, and the button must be
        // enabled.
        if (SwingUtilities.isRightMouseButton(e) && button.isEnabled()
                && button.contains(e.getPoint())) {
            button.doClick();
        }
    }
}
