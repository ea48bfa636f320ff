package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Applies the slot configuration slider's value on each change, first to the panel's slot and then
 * through the owner, which receives both the slot and the volume.
 */
final class VolumeSliderListener implements ChangeListener {

   private SlotConfigPanel panel;

   VolumeSliderListener(SlotConfigPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void stateChanged(ChangeEvent e) {
      int volume = this.panel.volumeSlider.getValue();
      this.panel.slot.setVolume(volume);
      this.panel.owner.applySampleVolume(this.panel.slot, volume);
   }
}
