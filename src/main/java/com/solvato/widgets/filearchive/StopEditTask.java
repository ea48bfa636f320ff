/*
 * If the owning table isn't editing, sends the first selected file to the preview player, which
 * requires at least one selected file. Otherwise it stops the current cell edit.
 */
package com.solvato.widgets.filearchive;

import solvato.PreviewPlayerPanel;

final class StopEditTask implements Runnable {
   private ThreadedAction table;

   StopEditTask(ThreadedAction arg) {
      this.table = arg;
   }

   public final void run() {
      if (!this.table.owner.isEditing()) {
         PreviewPlayerPanel.getInstance(null).onFileSelected(this.table.owner.getSelectedFiles()[0]);
      } else {
         this.table.owner.getCellEditor().stopCellEditing();
      }

   }
}
