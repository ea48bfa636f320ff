/*
 * Each time the quick search dialog is activated, its field gets focus with all text selected, so
 * typing replaces it. The OK button becomes the default button for Enter.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FocusRequestWindowListener extends WindowAdapter {
private QuickSearchDialog dialog;
FocusRequestWindowListener(QuickSearchDialog dialog){
	this.dialog=dialog;
}



 public final void windowActivated(WindowEvent e) {
   dialog.quickSearchField.requestFocus();
   dialog.quickSearchField.selectAll();
   if (dialog.getRootPane()!=null){
     dialog.getRootPane().setDefaultButton(dialog.okButton);
   }

 }

 }
