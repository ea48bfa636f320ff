/*
 * Applies the tag dialog's pending edits and then disposes it, in that order, on any action event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {

    private EditTagsDialog dialog;

    DialogCloseListener(EditTagsDialog propertyEditor) {
        this.dialog = propertyEditor;
    }
    
    public final void actionPerformed(ActionEvent ae) {
        dialog.applyChanges();
        dialog.dispose();
    }
}
