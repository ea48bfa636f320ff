/*
 * Keyboard handling for the archive table, active only while no cell is being edited. Delete calls
 * removeSelectedFiles and Ctrl+Delete calls deleteSelectedFiles. Ctrl+A selects all, and
 * Shift+Page Up or Page Down moves the selection lead five rows. Left and right nudge the preview
 * slider when feature 10 is available. Up and Down clear the selection. Every other key except
 * Enter is re-dispatched to the main window's panel.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.MainWindow;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import solvato.NativeAudioPlayer;
import solvato.PreviewPlayerPanel;

public final class SearchTableKeyAdapter extends KeyAdapter {
   private FileArchiveTable table;

   public SearchTableKeyAdapter(FileArchiveTable arg) {
      this.table = arg;
      this.table.getModel();
   }

   @Override
   public final void keyPressed(KeyEvent arg) {
      if (!this.table.isEditing()) {
         if (!arg.isControlDown() && arg.getKeyCode() == 127) {
            this.table.removeSelectedFiles();
            arg.consume();
            return;
         }

         if (arg.isControlDown() && arg.getKeyCode() == 127) {
            this.table.deleteSelectedFiles();
            arg.consume();
            return;
         }

         // Key 10 is Enter. It is handled only in this branch and is never forwarded to the main
         // panel.
         if (arg.getKeyCode() == 10) {
            if (this.table.isEditing()) {
               int column = this.table.getEditingColumn();
               if (this.table.getColumnModel().getColumn(column).getModelIndex() == 8) {
                  ((FileArchiveCellEditor)this.table.getDefaultEditor(Integer.class)).stopCellEditing();
                  arg.consume();
               }

               return;
            }
         } else {
            // Up (38) and Down (40) are not consumed, so the table's own key handling still
            // receives them after the selection is cleared.
            if (arg.getKeyCode() == 40 || arg.getKeyCode() == 38) {
               this.table.clearSelection();
               return;
            }

            if (arg.isControlDown() && arg.getKeyCode() == 65) {
               this.table.selectAll();
               arg.consume();
               return;
            }

            // With Shift+Page Up (33), the lead moves up five rows and is clamped at 0. For an
            // anchor of 20 and a lead of 12, rows 7 to 20 become selected. A lead of 3 gives 0.
            if (arg.isShiftDown() && arg.getKeyCode() == 33) {
               int anchorIndex = this.table.getSelectionModel().getAnchorSelectionIndex();
               int newValue;
               if ((newValue = this.table.getSelectionModel().getLeadSelectionIndex() - 5) < 0) {
                  newValue = 0;
               }

               this.table.getSelectionModel().setSelectionInterval(anchorIndex, newValue);
               this.table.getSelectionModel().setLeadSelectionIndex(newValue);
               arg.consume();
               return;
            }

            // With Shift+Page Down (34), the lead moves down five rows and is clamped to the last
            // row. In a 10-row table, a lead of 7 becomes 9.
            if (arg.isShiftDown() && arg.getKeyCode() == 34) {
               int anchorIndex = this.table.getSelectionModel().getAnchorSelectionIndex();
               int newValue;
               if ((newValue = this.table.getSelectionModel().getLeadSelectionIndex() + 5) >= this.table.getRowCount()) {
                  newValue = this.table.getRowCount() - 1;
               }

               this.table.getSelectionModel().setSelectionInterval(anchorIndex, newValue);
               this.table.getSelectionModel().setLeadSelectionIndex(newValue);
               this.table.setAutoscrolls(true);
               arg.consume();
               return;
            }

            // Right (39) and Left (37) move the preview slider by plus or minus 5 without
            // consuming the event.
            if (arg.getKeyCode() == 39 && NativeAudioPlayer.isFeatureAvailable(10)) {
               PreviewPlayerPanel.getInstance(null).getProgressSlider().adjustBy(5);
               return;
            }

            if (arg.getKeyCode() == 37 && NativeAudioPlayer.isFeatureAvailable(10)) {
               PreviewPlayerPanel.getInstance(null).getProgressSlider().adjustBy(-5);
               return;
            }

            MainWindow.getInstance().getMainPanel().dispatchEvent(arg);
         }
      }

   }
}
