/*
 * Checks on each timer tick how much of the primary player's current track remains, then either
 * calls the controller's fadeIn or schedules a one-shot stop-and-reset timer kept in the
 * controller's shared pendingTimer.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class FadingTimerListener implements ActionListener
{

  final AutoMixController controller;


FadingTimerListener(AutoMixController controller)
  {
  this.controller = controller;
  }

	public final void actionPerformed(ActionEvent event)
  {
		// Ermitteln, wie viel noch uebrig ist: Muss erst vom Silence-Detection abgefragt werden.
		ArchiveFileEntry  item = null;
		long maxTime = -1;
		if (this.controller.preferences.audio_isUseSilenceDetection() ) {
	    item = this.controller.primaryPlayer.getCurrentFile();

			if (item != null && item.getSilenceEnd() > 0) {
				maxTime = item.getSilenceEnd();
	    }
		}
		// Uses the full track length when silence detection is off, there is no current file, or
		// its silence end is not positive.
		if (maxTime == -1) {
	    maxTime = this.controller.primaryPlayer.getPlayer().getLength();
		}
		
		long position = this.controller.primaryPlayer.getPlayer().getPosition();

    long newTime = this.controller.preferences.getFadingStartTimeLong();
		if (newTime <= 0L) {
	    if (maxTime - position < (long) 1000) {

        if (this.controller.pendingTimer == null) {
	        	this.controller.pendingTimer = new Timer(0, new StopAndResetListener(this) );
	          // A non-positive start time delays the stop, so -500 gives 500 + 1000 = 1500 ms.
	          this.controller.pendingTimer.setInitialDelay((int) (-newTime + (long) 1000) );
	          this.controller.pendingTimer.setRepeats(false);
	        }
	        // Restarts only when idle, so later ticks in the last second do not push the stop
	        // back.
	        if (!this.controller.pendingTimer.isRunning() ) {
	        	this.controller.pendingTimer.restart();
	        }
	      }
	    } else if (maxTime - position < newTime) {
        this.controller.fadeIn();
      }
	}

}
