/*
 * Forwards every button action to the progress dialog it was built with, asking that dialog to
 * cancel.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

   private ID3TagProgressDialog dialog;

   CancelListener(ID3TagProgressDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      dialog.cancel();
   }

}
