/*
 * Purchase-button handler that builds a yes/no prompt from localized texts in the dialog's message
 * factory and opens the purchase page in the system browser only when the user answers yes.
 * Browser and URL failures are only logged as warnings on the dialog's logger, so the user sees no
 * error.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

import solvato.AppOptionPane;

final class PurchaseLinkListener implements ActionListener {
   private ActivationDialog owner;
   

   PurchaseLinkListener(ActivationDialog aKDiag) {
      owner = aKDiag;
   }

   
   public final void actionPerformed(ActionEvent evt) {
      // The button's label is reused as the prompt title, so it matches the button the user
      // clicked.
      String purchaseButtonText = owner.messages
            .createButton("activation/jdialog[@id='activation']/jbutton[@id='purchase']").getText();
      String purchaseMessage = owner.messages
            .createMessageNew("activation/messages/message[@id='open_website']");
      // The prompt's parent is the static ActivationDialog instance, not the owner field.
      int dialogResult = AppOptionPane.showConfirm(ActivationDialog.instance, purchaseMessage,
            purchaseButtonText, JOptionPane.YES_NO_OPTION);
      // Any other answer, including closing the prompt, does nothing.
      if (dialogResult == JOptionPane.YES_OPTION)
         try {
            Desktop.browse(new URL("http://www.vendor.example/index.php?c=cHVyY2hhc2U=&uma=4"));
            return;
         }
         catch (DesktopException desktopException) {
            owner.logger.log(Level.WARNING, "", desktopException);
            return;
         }
         catch (MalformedURLException malformedURLException) {
            owner.logger.log(Level.WARNING, "", malformedURLException);
            return;
         }
   }
}
