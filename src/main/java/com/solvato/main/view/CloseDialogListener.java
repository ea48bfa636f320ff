/*
 * Button handler that takes the main window out of full-screen mode and then disposes the dialog
 * in the first slot of a shared array.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CloseDialogListener implements ActionListener {
   private JDialog[] dialogs;
   private MainWindow owner;


   CloseDialogListener(MainWindow mainWindow, JDialog[] dialogs) {
      this.owner = mainWindow;
      this.dialogs = dialogs;
   }


   public final void actionPerformed(ActionEvent evt) {
      owner.setFullScreen(false);
      // The slot is read at click time, so whatever dialog it holds then is closed, and null is
      // skipped.
      if (dialogs[0] != null) {
         dialogs[0].dispose();
      }
   }
}
