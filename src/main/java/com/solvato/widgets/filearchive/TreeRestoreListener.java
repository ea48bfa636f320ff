/*
 * Handles progress and completion events from a background task. Progress events only update the
 * ProgressMonitor. On "task_done", it reloads the owner's tree model, reapplies the expansion
 * state held in node.message through JTree_HC, selects node.target when findNode locates it, and
 * loads that target's files.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class TreeRestoreListener implements PropertyChangeListener {

    private TaskDoneListener3 node;
    private ProgressMonitor progressMonitor;

    TreeRestoreListener(TaskDoneListener3 node, ProgressMonitor progressMonitor){
      this.node=node;
      this.progressMonitor=progressMonitor;
    }

   @Override
   public final void propertyChange(PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals("progress")) {
         int progress = (Integer) evt.getNewValue();
         progressMonitor.setProgress(progress);
      } else if (evt.getPropertyName().equals("task_done")) {
         // update the tree
         node.owner.tree.reloadModel();
         // Expansion state is restored only after reloadModel, so it applies to the rebuilt tree.
         // findNode then searches from the new model's root.
         JTree_HC.restoreExpanstionState(node.owner.tree, 0, node.message);
         DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((FileArchiveTreeModel) node.owner.tree.getModel()).getRoot();
         DefaultMutableTreeNode nodeToBeExpanded = node.owner.findNode(root, node.target);
         if (nodeToBeExpanded != null) {
            TreePath tp = new TreePath(nodeToBeExpanded.getPath());
            node.owner.tree.setSelectionPath(tp);
         }
         // The target's files are loaded even when its node is not found in the tree and nothing
         // is selected.
         node.owner.loadGroupFiles(node.target, false,false);
      }
   }
    
    }
