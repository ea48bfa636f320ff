/*
 * When run, calls searchForward on the volume fader of the sound player panel owned by the held
 * action.
 */
package solvato;

final class DeferredActionRunnable implements Runnable {

   private DeferredAction action;

   DeferredActionRunnable(DeferredAction action) {
      this.action = action;
   }

   @Override
   public final void run() {
      this.action.owner.soundPlayerPanel.getVolumeFader().searchForward();
   }
}
