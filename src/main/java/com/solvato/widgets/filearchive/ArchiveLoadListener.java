/*
 * Forwards progress events from a background task to a ProgressMonitor and, when the task reaches
 * 100 percent, selects tree row 2 and reloads the stored node's files through the AddFilesTask's
 * owner.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

final class ArchiveLoadListener implements PropertyChangeListener {

   private ProgressMonitor progressMonitor;
   private FileArchiveNode node;
   private AddFilesTask panel;

   ArchiveLoadListener(AddFilesTask panel, ProgressMonitor progressMonitor, FileArchiveNode node) {
      this.panel=panel;
      this.progressMonitor=progressMonitor;
      this.node=node;
   }
   
   @Override
   public final void propertyChange(PropertyChangeEvent evt) {
      if ("progress".equals(evt.getPropertyName())) {
         int progress = (Integer) evt.getNewValue();
         progressMonitor.setProgress(progress);
         if (progress==100) {
            panel.owner.tree.setSelectionRow(2);
            panel.owner.loadGroupFiles(node, false, false);
         }
      } else if (evt.getPropertyName().equals("task_done")) {
         panel.owner.tree.setSelectionRow(2);
         panel.owner.loadGroupFiles(node, false, false);
      }
   }
   
}
