/*
 * Cancel handler for the quick-search dialog. It nulls the dialog's selection before disposing it,
 * so a caller reading getSelection after the modal dialog closes gets null.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
   private QuickSearchDialog dialog;

   DialogCloseListener(QuickSearchDialog arg) {
      this.dialog = arg;
   }

   public final void actionPerformed(ActionEvent arg) {
      this.dialog.selection = null;
      this.dialog.dispose();
   }
}
