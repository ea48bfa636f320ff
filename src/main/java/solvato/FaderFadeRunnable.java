package solvato;

import java.util.logging.Level;

import javax.swing.Timer;

final class FaderFadeRunnable implements Runnable {
	
	/**
	 * @uml.property  name="owner"
	 * @uml.associationEnd  
	 */
	private SamplePlayerPanel2 owner;
	private SlotSettings fader;
	
	FaderFadeRunnable(SamplePlayerPanel2 owner, SlotSettings fader) {
		this.owner = owner;
		this.fader = fader;
	}

	public final void run() {
		// fade the sound out
		this.owner.slotPlaying[this.fader.getSlotNr()] = false;
		int fadeOutVolume = this.fader.getVolume();
		// Spreads the fade over about 500 ms, e.g. volume 50 gives 10 ms per step. Volume 0 gives
		// no wait.
		int delay = fadeOutVolume != 0 ? 500 / fadeOutVolume : 0;
		if (delay < 0) delay = 0;
		boolean breaked = false;
		// Steps down from the current volume to 0, and stops early if the slot is marked playing
		// again in the meantime.
		for (int i = fadeOutVolume; i >= 0; i--) {
			if (this.owner.slotPlaying[this.fader.getSlotNr()]) {
				breaked = true;
				break;
			}
			this.owner.applySampleVolume(this.fader, i);
			try {
				Thread.sleep(delay);
			} catch (InterruptedException ex) {
				this.owner.logger.log(Level.WARNING, "", ex);
			}
		}
		if (breaked) {
			// the fading was interrupted; rewind the sample
			NativeAudioPlayer.setSamplePosition(this.fader.getSlotNr(), 0);
		} else {
			// reset the volume of the sound (was modified in the meantime)
			this.owner.applySampleVolume(this.fader, fadeOutVolume);
			// we are done; stop the fade timer
			Timer fadeTimer = this.owner.fadeTimers[this.fader.getSlotNr()];
			if (fadeTimer != null) {
				fadeTimer.stop();
			}
			// now really stop the sound
			NativeAudioPlayer.playSample(this.fader.getSlotNr(), true);
			// and rewind it again...
			NativeAudioPlayer.setSamplePosition(this.fader.getSlotNr(), 0);
            if (this.fader.isPlayOver()) {
            	this.owner.stopPlayOver();
            }
		}
	}

}
