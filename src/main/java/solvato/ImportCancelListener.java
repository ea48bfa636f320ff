package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the iTunes import when the cancel button of the monitor dialog is pressed.
 */
final class ImportCancelListener implements ActionListener {

    private ITunesImportMonitorDialog dialog;

    ImportCancelListener(ITunesImportMonitorDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        // Cancelling is left to the dialog's static helper, given the dialog this button belongs
        // to.
        ITunesImportMonitorDialog.cancelImport(dialog);
    }
}
