/*
 * Sets the pitch range of the pitch configuration dialog to 16 when its preset control fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Preset16Action implements ActionListener{
   private PitchConfigDialog dispatcher;

   Preset16Action(PitchConfigDialog pitchConfigDlg){
      dispatcher=pitchConfigDlg;
   }

   @Override
   public final void actionPerformed(ActionEvent source){
      dispatcher.setPitchRange(16);
   }
}
