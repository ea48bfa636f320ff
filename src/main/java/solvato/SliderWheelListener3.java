/*
 * Mouse wheel listener that moves the panel's buffer size slider by one minor tick for each wheel
 * event.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class SliderWheelListener3
    implements MouseWheelListener
{
    SliderWheelListener3(AudioSetupPanel audiosetuppanel)
    {
        panel = audiosetuppanel;
    }

    public final void mouseWheelMoved(MouseWheelEvent mousewheelevent)
    {
        // A positive rotation (down, toward the user) increases the value; zero or negative (up)
        // decreases it.
        if(mousewheelevent.getWheelRotation() > 0)
            panel.bufferSizeSlider.increaseValueByMinorTickSpacing();
        else
            panel.bufferSizeSlider.decreaseValueByMinorTickSpacing();
    }

    private AudioSetupPanel panel;
}
