package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Steps a band slider of the master equalizer by its major tick spacing on wheel moves.
 */
final class BandWheelListener implements MouseWheelListener
{
  private MasterEqSlider slider;

  BandWheelListener(MasterEqualizerPanel masterEqualizerPanel, MasterEqSlider slider)
  {
    this.slider = slider;
  }

  public void mouseWheelMoved(MouseWheelEvent e) {
    // Positive rotation (wheel down) lowers the value: rotation 2 with spacing 3 moves it down by
    // 6.
    slider.setValue(slider.getValue() - slider.getMajorTickSpacing() * e.getWheelRotation());
  }
}
