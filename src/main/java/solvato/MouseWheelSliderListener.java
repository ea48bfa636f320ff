/*
 * Mouse-wheel listener that moves the audio setup panel's DSP buffer size slider one minor tick
 * per event.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class MouseWheelSliderListener implements MouseWheelListener {
private AudioSetupPanel panel;

MouseWheelSliderListener(AudioSetupPanel panel) {
  this.panel = panel;
}

public final void mouseWheelMoved(MouseWheelEvent e) {
  // A positive rotation (wheel turned toward the user) increases the value; zero or negative
  // decreases it.
  if (e.getWheelRotation() > 0) {
    this.panel.dspBufferSizeSlider.increaseValueByMinorTickSpacing();
    return;
  }
  this.panel.dspBufferSizeSlider.decreaseValueByMinorTickSpacing();
}
}
