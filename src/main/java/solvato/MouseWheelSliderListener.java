package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class MouseWheelSliderListener implements MouseWheelListener {
private AudioSetupPanel slider;

MouseWheelSliderListener(AudioSetupPanel slider) {
  this.slider = slider;
}

public final void mouseWheelMoved(MouseWheelEvent e) {
  if (e.getWheelRotation() > 0) {
    this.slider.dspBufferSizeSlider.increaseValueByMinorTickSpacing();
    return;
  }
  this.slider.dspBufferSizeSlider.decreaseValueByMinorTickSpacing();
}
}
