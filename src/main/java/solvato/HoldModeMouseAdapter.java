package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Keeps the button selected while the right mouse button is held down,
 * setting its suppressEvents flag around these changes.
 */
final class HoldModeMouseAdapter extends MouseAdapter
{
    private CrossfadeRightButton button;


    HoldModeMouseAdapter(CrossfadeRightButton button)
    {
        this.button = button;
    }


    @Override
    public void mousePressed(MouseEvent m)
    {
        if ((SwingUtilities.isRightMouseButton(m)))
        {
            // Set before setSelected so the flag is already in effect for the change.
            button.suppressEvents = true;
            button.setSelected(true);
        }
    }


    @Override
    public void mouseReleased(MouseEvent m)
    {
        // Only a left release clears the flag; a right release keeps events suppressed while
        // deselecting.
        if (SwingUtilities.isLeftMouseButton(m))
        {
            button.suppressEvents = false;
        }
        else if (SwingUtilities.isRightMouseButton(m))
        {
            button.suppressEvents = true;
            button.setSelected(false);
        }
    }


}
