/*
 * Mouse handling for the archive table. It shows the context popup on a popup trigger, opens the
 * preview player when column 0 of a row is pressed, and manages row selection across press and
 * release. Press keeps an already selected row's selection intact and sets selectionLocked;
 * release clears that flag and narrows a plain click on a selected row to that row alone.
 */
package com.solvato.widgets.filearchive;

import com.l2fprod.util.OS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import solvato.PreviewPlayerPanel;
import solvato.NativeAudioPlayer;

final class TableMouseListener extends MouseAdapter {
   
   private FileArchiveTable table;
   
   TableMouseListener(FileArchiveTable table) {
      this.table=table;
   }
   
   private boolean showPopupIfTriggered(MouseEvent e) {
      boolean result=false;
      // Besides the platform popup trigger, a right-button event with meta down on macOS also
      // opens the popup.
      if (e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e)
                && e.isMetaDown() && OS.isMacintosh())) {               
         result=true;
         // May be editing a cell - need to stop
         table.getDefaultEditor(Object.class).cancelCellEditing();
         
         int row=table.rowAtPoint(e.getPoint());
         // Right-clicking an unselected row first makes it the only selection, so the popup acts
         // on that row. Right-clicking inside an existing selection keeps the whole selection.
         if (!table.isRowSelected(row)) {
            table.clearSelection();
            table.selectRow(row);
         }
         
         FileArchiveNode dir=table.archive.getSelectedGroup();
         // The popup is put in its single-selection state for fixed groups and in its
         // multi-selection state for all other groups, before it is shown.
         if (FileArchivePanel.isFixedGroup(dir)) {
            TablePopupMenu.getInstance(table.archive).setSingleSelectionState(); 
         }
         else {
            TablePopupMenu.getInstance(table.archive).setMultiSelectionState();
         }
         TablePopupMenu.getInstance(table.archive).show(e.getComponent(), e.getX(), e.getY());
      }
      return result;         
   }
   
   @Override
   public final void mousePressed(MouseEvent e) {
     if (!showPopupIfTriggered(e)) {
         if (SwingUtilities.isLeftMouseButton(e)) {
            
            if (NativeAudioPlayer.isFeatureAvailable(10)) {
               // open the preview player if a trigger-cell is hit.
               int column=table.columnAtPoint(e.getPoint());
               // The view column is converted to the model column, so the player cell is still
               // recognised after the columns are reordered.
               column=table.convertColumnIndexToModel(column);
               if (column==0) {
                  // get the row at point
                  int row=table.rowAtPoint(e.getPoint());
                  // The view row is converted to the model row, so getFileAt returns the clicked
                  // file even when the table is sorted.
                  row=table.convertRowIndexToModel(row);
                  
                  // action when clicked on player cell!
                  ArchiveEntry entry = table.getFileAt(row);
                  if (entry!=null) {
                     // open the preview-player and load the selected file
                     PreviewPlayerPanel.getInstance(null).onFileSelected(entry); 
                  }
               }
            }
            
            
            
            int rowIndex=table.rowAtPoint(e.getPoint());
            if (e.isControlDown()) {
               if (table.isRowSelected(rowIndex)) {
               }
            }
            else if (e.isShiftDown()) {
               // getSelectedRow gives the lowest selected index, so Shift-clicking row 7 while
               // rows 2 to 4 are selected selects 2 to 7. With nothing selected, the anchor is the
               // clicked row. A click outside all rows (-1) changes nothing.
               int anchor=table.getSelectedRow();
               if (anchor<0) anchor=rowIndex;
              if (rowIndex>=0) table.setRowSelectionInterval(anchor, rowIndex);
            }                    
            else {
               // A plain press leaves an already selected row's multi-row selection intact;
               // mouseReleased narrows it if the mouse is released without Shift.
               if (!table.isRowSelected(rowIndex)) {
                  table.clearSelection();
                  table.selectRow(rowIndex);
               }
            } 
            
            // selectionLocked is set on every left press that opened no popup and stays true until
            // the matching left release.
            table.selectionLocked=true;
         }
     }         
   }
   
   
   @Override
  public final void mouseReleased(MouseEvent e) {
      if (!showPopupIfTriggered(e)) {
         if (SwingUtilities.isLeftMouseButton(e)) {
            
            table.selectionLocked=false;
            
            int rowIndex=table.rowAtPoint(e.getPoint());
            // Control toggles the released row, adding it to or removing it from the selection.
            if (e.isControlDown()) {            
               if (table.isRowSelected(rowIndex)) {
                  table.setRowSelected(rowIndex,false);
               }
               else {
                  table.selectRow(rowIndex);
               }
            }  
            else if (table.isRowSelected(rowIndex)) {
               if (!e.isShiftDown()) {
                  table.clearSelection();
                  table.selectRow(rowIndex);
               }
            }               
         }
      }
      // The event is consumed in every case, whether or not a popup was shown.
      e.consume();
  }
    
   
   
}
