/*
 * Gives the crossfade reset button the same effect on a right mouse release as on a click. doClick
 * fires the button's action listeners.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets a right click reset the crossfader too.
 */
final class ButtonMouseListener extends MouseAdapter {
    private CrossfadeResetButton button;

    ButtonMouseListener(CrossfadeResetButton button) {
        this.button = button;
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            button.doClick();
        }
    }
}
