/*
 * Toggles a playlist entry's selected flag on mouse press, then repaints the list. locationToIndex
 * picks the nearest row, so a press below the last row toggles the last entry; only an empty list
 * gives -1. Model elements must be PlaylistEntry.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

final class PlaylistMouseListener extends MouseAdapter {

   PlaylistMouseListener(PlaylistChooserPanel playlistChooserPanel, JList list) {
      this.playlistList = list;
   }

   @Override
   public final void mousePressed(MouseEvent e) {
      int location = this.playlistList.locationToIndex(e.getPoint());
      if (location != -1) {
         PlaylistEntry entry = (PlaylistEntry) this.playlistList.getModel().getElementAt(location);
         entry.setSelected(!entry.isSelected());
         this.playlistList.repaint();
      }
   }

   private JList playlistList;
}
