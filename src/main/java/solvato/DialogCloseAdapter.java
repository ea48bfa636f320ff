package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the dialog if closed by window manager button.
 */
final class DialogCloseAdapter extends WindowAdapter {
    private PitchConfigDialog dialog;

    DialogCloseAdapter(PitchConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        // Closing through the window frame is handed to the same static close method used for this
        // dialog.
        PitchConfigDialog.closeDialog(this.dialog);
    }
}
