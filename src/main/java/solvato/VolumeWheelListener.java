/*
 * Moves the master slider one major tick per wheel notch, against the sign of the rotation; e.g.
 * spacing 10, value 50 and rotation 2 give 30.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class VolumeWheelListener implements MouseWheelListener
{
  /* the panel this listener acts on */
  private MasterEqualizerPanel panel;

  VolumeWheelListener(MasterEqualizerPanel masterEqualizerPanel)
  {
    this.panel = masterEqualizerPanel;
  }

  public void mouseWheelMoved(MouseWheelEvent e) {
    panel.masterSlider.setValue(
      (panel.masterSlider.getValue() + -(
        panel.masterSlider.getMajorTickSpacing()*e.getWheelRotation()
      ))
    );
  }
}
