/*
 * While the mode is 2 and the left button drags, with fixedFlagB unset, moves the end or begining
 * marker of the curve to the clamped mouse x, keeps begining before end, redistributes the volume
 * and repaints every curve panel.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

/**
 * Moves the grabbed end of the fading curve while it is dragged (custom fading mode).
 */
final class CurveMotionAdapter extends MouseMotionAdapter {
   private VolumeCurvePanel owner;

   CurveMotionAdapter(VolumeCurvePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseDragged(MouseEvent e) {
      if (AppState.getInstance().getMode() != 2 || !SwingUtilities.isLeftMouseButton(e)
            || VolumeCurvePanel.fixedFlagB) {
         return;
      }
      // fixedFlag picks the marker to move: when set, the drag moves end; when clear, it moves
      // begining.
      if (VolumeCurvePanel.fixedFlag) {
         VolumeCurvePanel.end = owner.limitToPercent(e.getX());
         owner.keepBeginingBeforeEnd(false);
      } else {
         VolumeCurvePanel.begining = owner.limitToPercent(e.getX());
         owner.keepBeginingBeforeEnd(true);
      }
      MasterLevelDistributor.distributeVolume();
      VolumeCurvePanel.repaintAll();
   }
}
