/*
 * When run, calls stopPlayback on the dual sound player's first player, passing the flag captured
 * at construction.
 */
package solvato;

final class StopPlaybackRunnable implements Runnable {

   private boolean stop;
   private DualSoundPlayer dualSoundPlayer;

   StopPlaybackRunnable(DualSoundPlayer dualSoundPlayer, boolean stop) {
      this.dualSoundPlayer = dualSoundPlayer;
      this.stop = stop;
   }

   @Override
   public final void run() {
      this.dualSoundPlayer.player1.stopPlayback(this.stop);
   }
}
