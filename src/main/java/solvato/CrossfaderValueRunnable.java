/*
 * Holds a crossfader value and, when run, sets it on the crossfader of the stored mixer panel.
 */
package solvato;

final class CrossfaderValueRunnable implements Runnable {

   private double value;
   private MixerPanel3 mixerPanel;

   CrossfaderValueRunnable(MixerPanel3 mixerPanel, double value) {
      this.mixerPanel = mixerPanel;
      this.value = value;
   }

   @Override
   public final void run() {
      this.mixerPanel.crossfader.setValue(this.value);
   }
}
