/*
 * Disables the handler while asking the main window to quit. When tryQuit(false) returns false the
 * handler is deselected, and it is re-enabled afterward either way.
 */
package solvato;

import com.solvato.main.view.MainWindow;

final class LaunchTask implements Runnable {

   private ThreadStartAction action;

   LaunchTask(ThreadStartAction action) {
      this.action = action;
   }

   @Override
   public final void run() {
      this.action.handler.setEnabled(false);
      if (!(MainWindow.getInstance().tryQuit(false))) {
         this.action.handler.setSelected(false);
      }

      this.action.handler.setEnabled(true);
   }
}
