/*
 * Restarts the search box's idle timer on every key release, so it is reset with each typed key.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyAdapter extends KeyAdapter {
   private TextCellEditor searchBox;

   SearchKeyAdapter(TextCellEditor searchBox) {
      this.searchBox = searchBox;
   }

   @Override
   public final void keyReleased(KeyEvent e) {
      this.searchBox.idleTimer.restart();
   }
}
