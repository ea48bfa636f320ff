/*
 * On a right-button release, opens the cue button's context menu at the release point and consumes
 * the event, so later listeners can see it was handled.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickAdapter extends MouseAdapter {
    private CueButton panel;

    RightClickAdapter(CueButton cueButton) {
        super();
        this.panel=cueButton;
    }

    public final void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            CueButton.showContextMenu(this.panel, e.getPoint());
            e.consume();
        }
    }
}
