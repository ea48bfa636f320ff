/*
 * Makes the EQ toggle momentary under the right mouse button: pressing selects it and releasing
 * deselects it, while other buttons are ignored here.
 */
package com.solvato.widgets.master;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ToggleMouseListener extends MouseAdapter {

    private EqOnOffToggle toggle;

    ToggleMouseListener(EqOnOffToggle theToggle) {
        toggle = theToggle;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        // The press handler below selects the toggle, so a right click selects it and then clears
        // it.
        if (SwingUtilities.isRightMouseButton(evt)) {
            toggle.setSelected(false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        if(SwingUtilities.isRightMouseButton(evt)) {
                toggle.setSelected(true);
        }
    }

}
