/*
 * Renders a table cell as one shared RatingPanel whose rating comes from the cell value, with
 * striped backgrounds for unselected rows and a focus-coloured matte border for selected ones.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.solvato.main.view.ViewTheme;

public final class FileArchiveCellRenderer implements TableCellRenderer {

   private RatingPanel cellComponent;

   public FileArchiveCellRenderer() {
      cellComponent = new RatingPanel(false);  
   }
   
   @Override
   public final Component getTableCellRendererComponent(JTable table, Object value,
           boolean isSelected, boolean hasFocus, int row, int column) {

      // A null value returns the panel untouched, so it still shows the rating, colours and border
      // left by the last cell drawn.
      if (value==null) {
         return cellComponent;
      }
      // Any value that is not exactly an Integer shows as a rating of 0.
      if (!value.getClass().equals(Integer.class)) {
         cellComponent.setRating(0);
      }
      else {
         cellComponent.setRating((Integer) value);
      }

      // The panel is reused for every cell, so the border must be cleared here or a selected
      // cell's border would carry over to unselected rows.
      if (!isSelected) {
         
         cellComponent.setBorder(null);
         
         // Even rows get the base background and odd rows the alternate one: row 4 is plain, row 5
         // alternate.
         if (row % 2 == 0) {
            cellComponent.setBackground(ViewTheme.tableBackground);
         }
         else {
            cellComponent.setBackground(ViewTheme.tableAltBackground);
         }
         cellComponent.setForeground(table.getForeground());
      }
      else {
         cellComponent.setBackground(table.getSelectionBackground());
         cellComponent.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
                 ViewTheme.focusBorderColor));
      }

      return cellComponent;
   }
}
