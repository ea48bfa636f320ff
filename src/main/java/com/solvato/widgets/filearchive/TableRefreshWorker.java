package com.solvato.widgets.filearchive;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

// Worker to refresh the table. Repaint the table and toggle the
// "no-file-selected" mode when a group is selected

final class TableRefreshWorker extends SwingWorker {

   private FileArchiveNode node;
   private FileArchiveTable table;
   private boolean scrollToTop=false;
   private boolean selectFirstRow=false;

   TableRefreshWorker(FileArchiveTable table, FileArchiveNode node, boolean scrollTop, boolean selectFirst) {
      this.table=table;
      this.node=node;
      this.scrollToTop=scrollTop;
      this.selectFirstRow=selectFirst;
   }
   
   /**
    * Runs off the event thread. setFilter's result decides whether done() fires a data change.
    */
   @Override
   protected final Object doInBackground()  {
      // fetch the archive data into the table-model
      boolean rc;
      FileArchiveTableModel model = (FileArchiveTableModel) table.getModel();
      rc=model.setFilter(node);
      return rc;
   }

   @Override
   protected final void done() {
      try {
         Boolean rc;
         
         // nothing to update without a result
         rc = (Boolean) get();
         if (rc==null) return;
         
         if (rc) {
             FileArchiveTableModel model = (FileArchiveTableModel) table.getModel();
             model.fireTableDataChanged();
         }

         // Repaints even when setFilter reports no change, so column visibility, scrolling and
         // first-row selection still apply.
         table.repaint();

         // handle "no file selected" mode when group is selected
         if (FileArchiveTree.isGroupNode(node)) {           
            FileArchiveTable.showColumnTwo(table);         
         } 
         else {            
            FileArchiveTable.hideColumnTwo(table);
         }
         
         if (scrollToTop) table.scrollRowToVisible(0);
         if (selectFirstRow) table.selectRow(0);
         
      } catch (InterruptedException ex) {
         table.logger.log(Level.WARNING,"",ex);
      } catch (ExecutionException ex) {
         table.logger.log(Level.WARNING,"",ex);
      }
   }

   
      
   
}
