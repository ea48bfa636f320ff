package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Gives the slot configuration panel the keyboard focus when it is clicked, so that
 * its escape key works.
 */
final class SlotConfigMouseListener extends MouseAdapter {
    private SlotConfigPanel panel;

    SlotConfigMouseListener(SlotConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // Without this a click leaves the focus elsewhere and escape does not reach the panel.
        panel.requestFocusInWindow();
    }
}
