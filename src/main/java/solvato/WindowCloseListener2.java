/*
 * Calls cancel() on the ReloadId3Dialog when the watched window is closing; every other window
 * event keeps WindowAdapter's empty default.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener2 extends WindowAdapter
{
    private ReloadId3Dialog dialog;

    WindowCloseListener2(ReloadId3Dialog dialog)
    {
        this.dialog = dialog;
    }

    // Overriden WindowAdapter --------------------------------------------------------------------

    @Override
    public final void windowClosing(WindowEvent event)
    {
        dialog.cancel();
    }
}
