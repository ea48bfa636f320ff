package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Hands the mouse drags of the curve editor on to the fading curve below it.
 */
final class CurveMotionListener extends MouseMotionAdapter {
   private VolumeModel owner;

   CurveMotionListener(VolumeModel owner) {
      this.owner = owner;
   }

   @Override
   public final void mouseDragged(MouseEvent e) {
      // The drag is forwarded unchanged, so dragging over the editor moves the curve below it.
      owner.curvePanel.dispatchMouseMotionEvent(e);
   }
}
