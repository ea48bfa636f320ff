/*
 * A MIDI action that moves the mouse pointer by the second data value of an incoming message,
 * through the host's Robot.
 */
package solvato;

import java.awt.MouseInfo;
import java.awt.Point;

final class MouseMoveAction2 extends OverridableAction
{
    // Attributes ---------------------------------------------------------------------------------
    private MidiConsoleMapper host;
    // Constructor/Destructor ---------------------------------------------------------------------

    MouseMoveAction2(MidiConsoleMapper host)
    {
        super();
        this.host = host;
    }

    // Overriden OverridableAction ----------------------------------------------------------------

    @Override
    public final void actionPerformed(MidiShortMessage message, int channelStrip)
    {
        int value = message.getData2();
        // moves the mouse pointer vertically by the message value
        Point position = MouseInfo.getPointerInfo().getLocation();
        // For example, a pointer at (400, 300) and a data value of 20 go to (400, 320); the x
        // coordinate is kept as read.
        host.getRobot().mouseMove(position.x, position.y + value);
    }
}
