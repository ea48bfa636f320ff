/*
 * Mirrors a background task's progress in a ProgressMonitor and handles the task's "task_done"
 * event. If a group is already selected, it only refreshes the panel's view. Otherwise it selects
 * and expands the data store's default group in the tree and loads that group's files.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class FileArchiveTaskListener implements PropertyChangeListener {

   private FileArchivePanel panel;
   private ProgressMonitor progressMonitor;
   
   FileArchiveTaskListener(FileArchivePanel panel,ProgressMonitor pm) {
      this.panel=panel;
      progressMonitor=pm;
   }

   @Override
   public final void propertyChange(PropertyChangeEvent evt) {

      if ("progress".equals(evt.getPropertyName())) {
         int progress = (Integer) evt.getNewValue();
         progressMonitor.setProgress(progress);
      }
      else if (evt.getPropertyName().equals("task_done")) {
         if (panel.getSelectedGroup() != null) {
            panel.refreshView();
         }
         else {
            DefaultMutableTreeNode root
                    = (DefaultMutableTreeNode) ((FileArchiveTreeModel) panel.tree.getModel()).getRoot();
            // findNode searches down from the tree model's root. When it returns null, the tree
            // selection is left as it is, but the default group's files are still loaded below.
            DefaultMutableTreeNode node = panel.findNode(root, panel.dataStore.getDefaultGroup());
            if (node != null) {
               TreePath tp = new TreePath(node.getPath());
               panel.tree.setSelectionPath(tp);
               panel.tree.expandPath(tp);
            }
            panel.loadGroupFiles(panel.dataStore.getDefaultGroup(), false, false);
         }
      }
   }
}
