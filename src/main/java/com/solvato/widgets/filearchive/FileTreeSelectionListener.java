/*
 * Reacts to a tree selection change by logging the selected node and loading its FileArchiveNode
 * through FileArchiveTree.loadNode with the flags false and true.
 */
package com.solvato.widgets.filearchive;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

final class FileTreeSelectionListener implements TreeSelectionListener {
       
    private FileArchiveTree tree;
    
    FileTreeSelectionListener(FileArchiveTree tree) {
        this.tree=tree;
    }
    
   @Override
   public final void valueChanged(TreeSelectionEvent selectionEvent) {
   // Only the first path carried by the event is used, and it may be a path that was removed from
   // the selection.
   DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionEvent.getPath().getLastPathComponent();
   tree.logger.info("treenode selected = " + node);
   FileArchiveNode entry = (FileArchiveNode) node.getUserObject();
   FileArchiveTree.loadNode(tree,entry, false, true);
}
}
