/*
 * Header renderer that lets a default renderer draw each header cell, then sets that label's
 * horizontal alignment according to its model column.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.table.ColumnHeaderRenderer;

final class ColumnAlignmentRenderer extends ColumnHeaderRenderer {
   private TableCellRenderer delegate;

   ColumnAlignmentRenderer(FileArchiveTable owner, TableCellRenderer defaultTableCellRenderer) {
      this.delegate = defaultTableCellRenderer;
   }

   public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
      // The delegate must return a JLabel, because any other component fails this cast.
      JLabel label = (JLabel)this.delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
      // Alignment is chosen by model index, so it stays with the column when the user drags
      // columns into a different order.
      int modelIdx = table.convertColumnIndexToModel(col);
      // model columns 3, 4 and 5 are left aligned, all others centered
      if (modelIdx != 3 && modelIdx != 4 && modelIdx != 5) {
         // The values 0 and 2 are SwingConstants.CENTER and SwingConstants.LEFT.
         label.setHorizontalAlignment(0);
      } else {
         label.setHorizontalAlignment(2);
      }

      return label;
   }
}
