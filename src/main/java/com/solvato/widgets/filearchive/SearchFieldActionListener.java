/*
 * When the search panel's field holds any text, starts a new thread that runs CreateItemRunnable
 * with this listener. Empty text does nothing.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SearchFieldActionListener implements ActionListener {
   final SearchPanel owner;

   SearchFieldActionListener(SearchPanel arg) {
      this.owner = arg;
   }

   public final void actionPerformed(ActionEvent arg) {
      if (!this.owner.searchField.getText().equals("")) {
         Thread thread = new Thread(new CreateItemRunnable(this));
         thread.start();
      }

   }
}
