/*
 * Runs after a file load. When reset-pitch-on-load is set, it zeroes the panel's pitch slider;
 * otherwise it reapplies the slider's current value through stateChanged(null) and refreshes the
 * mixer meters.
 */
package solvato;

final class ResetPitchTask implements Runnable {

   private LoadFileWorker owner;

   ResetPitchTask(final LoadFileWorker owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (owner.playerPanel.preferences.isResetPitchOnLoad()) {
         PitchSlider pitchSlider = owner.playerPanel.getPitchSlider();
         pitchSlider.setValue(0);
      } else {
         PitchSlider pitchSlider = owner.playerPanel.getPitchSlider();
         pitchSlider.stateChanged(null);
         MixerPanel.getInstance().refreshMeters();
      }
   }

}
