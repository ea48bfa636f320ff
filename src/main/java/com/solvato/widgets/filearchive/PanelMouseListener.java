/*
 * Mouse handling for the file archive panel. Press and release both offer the context popup
 * through the panel. A left-button release that opened no popup clears the table selection and
 * cancels any cell edit.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class PanelMouseListener extends MouseAdapter {
   
   private FileArchivePanel panel;

   PanelMouseListener(FileArchivePanel panel) {
      this.panel=panel;
   }
   
   @Override
   public final void mouseReleased(MouseEvent e) {
     //deselect selection  
     if (!panel.showPopupIfTriggered(e)) {
         // Popups are checked on release as well as press because platforms differ on which event
         // carries the popup trigger.
         if (SwingUtilities.isLeftMouseButton(e)) {
            panel.table.clearSelection();
            panel.table.getDefaultEditor(Object.class).cancelCellEditing();
         }
     }
   }

   @Override
   public final void mousePressed(MouseEvent e) {
      panel.showPopupIfTriggered(e);
   }
   
}
