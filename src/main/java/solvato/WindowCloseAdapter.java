/*
 * Window listener that cancels the BPM calculator dialog's analysis as soon as its window starts
 * closing.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter
{
    private BpmCalculatorDialog dialog;

    WindowCloseAdapter(BpmCalculatorDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public final void windowClosing(WindowEvent event)
    {
        this.dialog.cancelAnalysis();
    }
}
