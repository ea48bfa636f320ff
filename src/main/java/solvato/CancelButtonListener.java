/*
 * Sends a button press to the progress dialog's cancel(), which sets both of its cancel flags and
 * disposes it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener
    implements ActionListener
{
    CancelButtonListener(ProgressDialog3 progressdialog3)
    {
        dialog = progressdialog3;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        dialog.cancel();
    }

    private ProgressDialog3 dialog;
}
