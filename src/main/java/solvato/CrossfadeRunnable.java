/*
 * Background task that raises a deck player's volume step by step for about 2.5 seconds after
 * pressing the deck's play button. It holds the button's started flag while it runs. The pause
 * between steps comes from the differences between successive values on the play button's fade
 * curve.
 */
package solvato;

import java.util.logging.Level;

final class CrossfadeRunnable implements Runnable {
  private PlayButton playButton;

  
  CrossfadeRunnable(PlayButton playButton) {
    this.playButton = playButton;
  }

  
	public final void run() {
		playButton.started = true;
		// Takes the player's current volume as the target. Its whole-number part also sets the
		// curve's step divisor.
		double volDiff = playButton.deck.getPlayer().getVolume();

		int index = 0;
		long delay = 0L;
		long startTime = System.currentTimeMillis();
		long duration = 2500L;
		float value = 0;
		float oldValue = duration;

		long maxLoops = (long) volDiff;

		// Starts playback before the loop, so the volume steps happen while the track plays.
		playButton.deck.getPlayButton().doClick();

		// Lautstaerke schrittweise anpassen
		while (System.currentTimeMillis() - startTime <= duration)
		{
			index++;
			value = (float) (volDiff - index) * PlayButton.getFadeFactor(playButton, duration) / maxLoops;
			value = PlayButton.applyFadeCurve(playButton, value);

			// Volume is set to the step counter, so it climbs by one on each pass.
			playButton.deck.getPlayer().setVolume(index);
			// The first pass measures against the full duration. Later passes use the gap between
			// the previous and the current curve value.
			delay = (long) (oldValue - value);
			try
			{
        Thread.sleep(delay);
			} catch (java.lang.InterruptedException e) {
        playButton.logger.log(Level.WARNING, "", e);
			}
			oldValue = value;
		}

		// Exakt auf den Endwert setzen:
		playButton.deck.getPlayer().setVolume((int) volDiff);

		playButton.started = false;
	}
}
