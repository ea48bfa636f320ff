/*
 * On a recognized drag gesture, clears the table's selection lock, disables the table, and starts
 * a drag carrying the selected files; a null cursor lets the drag system pick its default cursor.
 */
package com.solvato.widgets.filearchive;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import solvato.FileArchiveTransferable;

final class TableDragGestureListener implements DragGestureListener {
    private FileArchiveTable table;
	TableDragGestureListener(FileArchiveTable table){
		this.table=table;
	}
     public final void  dragGestureRecognized(DragGestureEvent e) {
       // Tabelle während des Ziehens deaktivieren
       table.selectionLocked=false;
       table.setEnabled(false);
       e.startDrag(null, new FileArchiveTransferable(table.getSelectedFiles()));
          }
		}
