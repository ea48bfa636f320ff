/*
 * Turns wheel motion into slider steps. With Shift held, a step is the major tick spacing,
 * otherwise the minor one; rolling up increases the value and rolling down decreases it.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelSliderListener implements MouseWheelListener {
  
  private SkinSlider target;
  
  WheelSliderListener(final SkinSlider target) {
    this.target = target;
  }
  
  public final void mouseWheelMoved(final MouseWheelEvent mwe) {
    final int rotation = mwe.getWheelRotation();
    if (mwe.isShiftDown()) {
      // Only the sign counts, so a rotation of -3 still moves one step. A rotation of 0 falls into
      // the decrease branch.
      if (rotation < 0) {
        target.increaseValueByMajorTickSpacing();
      } else {
        target.decreaseValueByMajorTickSpacing();
      }
    } else {
      if (rotation < 0) {
        target.increaseValueByMinorTickSpacing();
      } else {
        target.decreaseValueByMinorTickSpacing();
      }
    }
  }
}
