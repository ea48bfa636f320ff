/*
 * Default tree model that registers a ModelChangeListener on itself when built and holds the
 * archive manager singleton.
 */
package com.solvato.widgets.filearchive;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public final class FileArchiveTreeModel extends DefaultTreeModel {

    FileArchiveManager manager = FileArchiveManager.getInstance();

    public FileArchiveTreeModel(TreeNode root) {
        super(root);
        this.addTreeModelListener(new ModelChangeListener(this));
    }
}
