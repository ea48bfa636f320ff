package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Deletes the files of the selected rows from disk (after asking).
 */
final class DeleteFileAction extends AbstractAction {
    
    private PlayListTable parent = null;
    
    DeleteFileAction(PlayListTable parent, String name){
        super(name);
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent ae) {
        // Asking and deleting are left to the table, which knows the selected rows.
        parent.deleteSelected();
    }
}
