/*
 * Writes changed tree nodes back to storage. For each changed child in the event, the node's user
 * object is saved: history sessions through the FileArchiveManager singleton, and user groups
 * through the model's manager. Insertions, removals and structure changes do nothing.
 */
package com.solvato.widgets.filearchive;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import solvato.ArchiveItem;

/**
 * ModelChangeListener
 * <p/>
 * packageName: com.solvato.widgets.filearchive
 */

final class ModelChangeListener implements TreeModelListener {


    private FileArchiveTreeModel model;

    ModelChangeListener(FileArchiveTreeModel model) {
        this.model = model;
    }

    public final void treeNodesChanged(TreeModelEvent evt) {
        Object[] children = evt.getChildren();
        for (int i = 0; i < children.length; i++) {
            Object obj = children[i];
            // Children that are not DefaultMutableTreeNode, and user objects of any other type,
            // are skipped without saving.
            if (obj instanceof DefaultMutableTreeNode) {
                Object innerObj = ((DefaultMutableTreeNode) obj).getUserObject();
                // ArchiveItem is checked first, so a user object that is both types is saved only
                // as a history session.
                if (innerObj instanceof ArchiveItem) {
                    ArchiveItem group = (ArchiveItem) innerObj;
                    FileArchiveManager.getInstance().updateHistorySession(group);
                } else if (innerObj instanceof FileArchiveNode) {
                    FileArchiveNode userGroup = (FileArchiveNode) innerObj;
                    model.manager.updateGroup(userGroup);
                }
            }
        }
    }

    public final void treeNodesInserted(TreeModelEvent e) {
    }

    public final void treeNodesRemoved(TreeModelEvent e) {
    }

    public final void treeStructureChanged(TreeModelEvent e) {
    }
}
