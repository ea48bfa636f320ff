/*
 * Tree cell editor that renames archive groups in place. It remembers the FileArchiveNode being
 * edited, writes the typed text into its name when editing ends, and refuses mouse-started edits
 * on the top row.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class FileArchiveCellEditor2 extends DefaultTreeCellEditor {

    private FileArchiveNode editingNode;

    public FileArchiveCellEditor2(JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
    }

    @Override
    public final Object getCellEditorValue() {
        // Returns the node itself rather than the text, so the model receives the renamed
        // FileArchiveNode. An empty string keeps the old name.
        Object editValue = super.getCellEditorValue();
        if (editValue instanceof String) {
            String editString = (String) editValue;
            if (!editString.equals("")) {
                editingNode.setName(editString);
            }
        }
        return editingNode;
    }
    
    @Override
    public final Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        final Component result = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
        // Only FileArchiveNode user objects wrapped in a DefaultMutableTreeNode are captured. Any
        // other value leaves the previously captured node in place.
        if ((value instanceof DefaultMutableTreeNode)) {
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            if (userObject instanceof FileArchiveNode) {
                 editingNode = (FileArchiveNode) userObject;
            }
        }
        return result;
    }

    @Override
    public final boolean isCellEditable(EventObject event) {
        // A null event, as when editing is started from code rather than by the mouse, is left to
        // the default rule.
        if (event == null) {
            return super.isCellEditable(event);
        }
         // Don't allow editing of the first row (the root node)
        if (event.getSource() instanceof JTree) {
            JTree tree = (JTree) event.getSource();
            // The row closest to the pointer is used, so a click below the last row counts as the
            // last row.
            int selRow = tree.getClosestRowForLocation(((MouseEvent) event).getX(), ((MouseEvent) event).getY());
            if (selRow == 0) {
                return false;
            }
        }
        return super.isCellEditable(event);
    }

}
