package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class VolumeWheelListener implements MouseWheelListener
{
  /* the panel this listener acts on */
  private MasterEqualizerPanel slider;

  VolumeWheelListener(MasterEqualizerPanel masterEqualizerPanel)
  {
    this.slider = masterEqualizerPanel;
  }

  public void mouseWheelMoved(MouseWheelEvent e) {
    slider.masterSlider.setValue(
      (slider.masterSlider.getValue() + -(
        slider.masterSlider.getMajorTickSpacing()*e.getWheelRotation()
      ))
    );
  }
}
