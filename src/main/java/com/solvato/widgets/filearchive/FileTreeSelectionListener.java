package com.solvato.widgets.filearchive;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

final class FileTreeSelectionListener extends JTree.TreeSelectionRedirector {
       
    private FileArchiveTree tree;
    
    FileTreeSelectionListener(FileArchiveTree tree) {
        tree.super();
        this.tree=tree;
    }
    
   @Override
   public final void valueChanged(TreeSelectionEvent selectionEvent) {
   DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionEvent.getPath().getLastPathComponent();
   tree.logger.info("treenode selected = " + node);
   FileArchiveNode entry = (FileArchiveNode) node.getUserObject();
   FileArchiveTree.access$5200(tree,entry, false, true);
}
}
