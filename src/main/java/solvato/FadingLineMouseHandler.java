/*
 * Handles left-button presses and releases on the volume curve panel, and acts only while the app
 * state reports mode 2. A press records in static flags of VolumeCurvePanel whether it hit the
 * curve and, if so, whether it was near the top. The matching release then saves the panel's four
 * static levels as the right custom fading line, unless the press missed the curve.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class FadingLineMouseHandler extends MouseAdapter {
   private VolumeCurvePanel owner;


   FadingLineMouseHandler(VolumeCurvePanel owner) {
      super();
      this.owner = owner;
   }


   @Override
   public final void mousePressed(final MouseEvent e) {
      if (AppState.getInstance().getMode() != 2) {
         return;
      }
      if (!SwingUtilities.isLeftMouseButton(e)) {
         return;
      }
      if (VolumeCurvePanel.isOnCurve(e.getX(), e.getY())) {
         VolumeCurvePanel.fixedFlagB = false;
         // A press at y 25 or less sets fixedFlag; for example y 10 gives true and y 40 gives
         // false.
         if (e.getY() <= 25) {
            VolumeCurvePanel.fixedFlag = true;
         } else {
            VolumeCurvePanel.fixedFlag = false;
         }
      } else {
         // Set here, this flag makes the next release skip saving.
         VolumeCurvePanel.fixedFlagB = true;
      }
   }


   @Override
   public final void mouseReleased(final MouseEvent e) {
      if (AppState.getInstance().getMode() != 2) {
         return;
      }
      if (!SwingUtilities.isLeftMouseButton(e)) {
         return;
      }
      // save level changes in config
      if (!VolumeCurvePanel.fixedFlagB) {
         // Order is end, middle, begining, onePercentLevel; each int keeps only its low byte, so
         // 200 becomes -56.
         byte[] newConf = new byte[4];
         newConf[0] = (new Integer(VolumeCurvePanel.end)).byteValue();
         newConf[1] = (new Integer(VolumeCurvePanel.middle)).byteValue();
         newConf[2] = (new Integer(VolumeCurvePanel.begining)).byteValue();
         newConf[3] = (new Integer(VolumeCurvePanel.onePercentLevel)).byteValue();
         SystemPreferences.getInstance().setRightCustomFadingLine(newConf);
      }
   }

}
