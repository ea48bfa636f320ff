/*
 * Sorts the table on column 1 when that column is clicked, even though the column is kept
 * non-sortable.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

/**
* Sortiert die Tabelle aufsteigend nach Spalte 1, wenn in diese Spalte geklickt wird
*/

final class SortOnHeaderClickListener extends MouseAdapter {
 private FileArchiveTable table;
 
  SortOnHeaderClickListener(FileArchiveTable table){
    this.table=table;
  }
  public final void mouseClicked(MouseEvent e) {
    int col;

    col = table.columnAtPoint(e.getPoint());
    if (col==1){
      TableColumnExt colum=table.getColumnExt2(1);
      // Sortable is switched on only around setSortOrder, so the column is non-sortable again
      // afterwards. col is the view index under the click, and -1 when no column is there.
      colum.setSortable(true);
      table.setSortOrder(col, SortOrder.ASCENDING);
      colum.setSortable(false);
     
    }
  }
}
