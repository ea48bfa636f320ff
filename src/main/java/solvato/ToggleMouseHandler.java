/*
 * Makes the right mouse button act as a momentary switch on a toggle button: pressing turns it on
 * and releasing turns it off, with rightClicked marking right-button use, while a left release
 * clears that flag.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ToggleMouseHandler extends MouseAdapter
{
    private ToggleButton toggle;

    ToggleMouseHandler(ToggleButton toggleButton)
    {
        super();

        this.toggle = toggleButton;
    }

    public final void mousePressed(MouseEvent mouseEvent)
    {
        if (SwingUtilities.isRightMouseButton(mouseEvent)) {
            this.toggle.rightClicked = true;
            this.toggle.setState(true);
        }
    }

    public final void mouseReleased(MouseEvent mouseEvent)
    {
        if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
            this.toggle.rightClicked = false;
        } else {
            if (SwingUtilities.isRightMouseButton(mouseEvent)) {
                this.toggle.rightClicked = true;
                this.toggle.setState(false);
            }
        }
    }
}
