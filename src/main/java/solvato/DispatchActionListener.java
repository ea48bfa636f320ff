/*
 * Action listener that, on any action event, sets the PitchConfigDialog's pitch range to 8 and
 * ignores the event itself.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DispatchActionListener implements ActionListener{
   private PitchConfigDialog dispatcher;

   DispatchActionListener(PitchConfigDialog pitchConfigDlg){
      dispatcher=pitchConfigDlg;
   }

   @Override
   public final void actionPerformed(ActionEvent source){
      dispatcher.setPitchRange(8);
   }
}
