/*
 * Window listener that calls cancelSettings on the sample config panel when the user tries to
 * close the window.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowAdapter extends WindowAdapter
{
    CloseWindowAdapter(SampleConfigPanel sampleconfigpanel)
    {
        frame = sampleconfigpanel;
    }

    public final void windowClosing(WindowEvent windowevent)
    {
        frame.cancelSettings();
    }

    private SampleConfigPanel frame;
}
