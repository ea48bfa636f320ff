/*
 * Fades out a deck's player when run: it lowers the volume one step per pass for up to two seconds
 * or until the owner's started flag is cleared. It then clicks the deck's play button and restores
 * the original volume. The owner's started flag serves as both the running marker and the stop
 * signal.
 */
package solvato;

import java.util.logging.Level;

final class FadeOutTask implements Runnable {
  private PlayButton owner;

  FadeOutTask(PlayButton aOwner) {
    this.owner = aOwner;
  }

  public final void run() {
    this.owner.started = true;

    double length = this.owner.deck.getPlayer().getVolume();
    int counter = 0;

    long start = System.currentTimeMillis();
    long timeout = 2000L;
    float lastVolume = 0.0F;
    float lastWorkdone = (float) timeout;
    float volume;
    long sleep;
    while ((this.owner.started) && 
      (System.currentTimeMillis() - start <= timeout)) {
      counter++;

      volume = (float)(length - counter) * PlayButton.getFadeFactor(this.owner, timeout);
      volume /= (long)length;
      volume = PlayButton.applyFadeCurve(this.owner, volume);

      // Example: starting at a volume of 80, the third pass sets 77.
      this.owner.deck.getPlayer().setVolume((int) length - counter);

      sleep = (long)(lastWorkdone - volume);

      try {
        Thread.sleep(sleep);
      } catch (InterruptedException e) {
        this.owner.logger.log(Level.WARNING, "", e);
      }

      lastWorkdone = volume;
    }

    this.owner.deck.getPlayButton().doClick();
    this.owner.deck.getPlayer().setVolume((int) length);
    this.owner.started = false;
  }
}
