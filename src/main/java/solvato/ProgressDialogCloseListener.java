package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Cancels the analysis when the progress dialog is closed.
 */
final class ProgressDialogCloseListener extends WindowAdapter {

   private ProgressDialog3 dialog;

   ProgressDialogCloseListener(ProgressDialog3 dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void windowClosing(WindowEvent e) {
      // Runs when the user asks to close the window, so closing it stops the analysis.
      dialog.cancel();
   }
}
