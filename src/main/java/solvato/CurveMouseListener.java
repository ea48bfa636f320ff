package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the mouse events of the curve editor on to the fading curve below it.
 */
final class CurveMouseListener extends MouseAdapter {
   private VolumeModel owner;

   CurveMouseListener(VolumeModel owner) {
      this.owner = owner;
   }

   @Override
   public final void mousePressed(MouseEvent e) {
      // Only press and release are forwarded; every other mouse event keeps MouseAdapter's empty
      // default.
      owner.curvePanel.dispatchMouseEvent(e);
   }

   @Override
   public final void mouseReleased(MouseEvent e) {
      owner.curvePanel.dispatchMouseEvent(e);
   }
}
