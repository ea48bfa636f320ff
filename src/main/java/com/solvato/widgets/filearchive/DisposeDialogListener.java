/*
 * Action listener that disposes the window held in the import dialog's dialog field when its
 * action fires.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeDialogListener implements ActionListener {

  private FileArchiveImportDialog dialog;

  DisposeDialogListener(FileArchiveImportDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    dialog.dialog.dispose();
  }
}
