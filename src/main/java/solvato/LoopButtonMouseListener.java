package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Opens the loop range menu on a right click on the loop button.
 */
final class LoopButtonMouseListener extends MouseAdapter {

    private LoopToggleButton button;

    LoopButtonMouseListener(LoopToggleButton button) {
        this.button = button;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // Only the right button opens the menu, at the press point in the button's own
        // coordinates.
        if (SwingUtilities.isRightMouseButton(e)) {
            LoopToggleButton.showPopupMenu(button, e.getPoint());
        }
    }
}
