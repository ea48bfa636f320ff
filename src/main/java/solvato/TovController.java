/*
 * FaderBase subclass that copies its settings from the TOV preferences and reloads them whenever a
 * preference key starting with "tov" changes. updateRight creates the sliders and a Swing timer on
 * first use, stores the slider values, prepares the player and starts the timer. updateLeft stops
 * that timer, releases the player and writes the stored values back to the sliders.
 */
package solvato;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.Timer;

public final class TovController extends FaderBase implements PreferenceChangeListener {

	Timer timer;

	public TovController(final IntBufferSource bufferSource) {
		super(null);
		if (this.player != null) {
			this.player.flushBuffer();
		}
		this.loadTovSettings();
	}

	/**
	 * Each player call is guarded against a null player, so settings still reach the fields when
	 * no player exists.
	 */
	private void loadTovSettings() {
		this.leftTarget = this.preferences.getTOVParamThreshold();
		this.level = this.preferences.getTOVParamReducedValue();
		this.rightIndex = this.preferences.getTOVParamReleaseDelay();
		this.leftIndex = this.preferences.getTOVParamOutputVolume();
		this.preferences.getTOVRecordingPort();
		int recordingDevice = this.preferences.getTOVRecordingDevice();
		if (this.player != null) {
			this.player.setSampleRate(recordingDevice);
		}
		int outputDevice = this.preferences.getTOVOutputDevice();
		if (this.player != null) {
			this.player.setChannelCount(outputDevice);
		}

	}

	@Override
	public final void preferenceChange(final PreferenceChangeEvent evt) {
		if (evt.getKey().startsWith("tov")) {
			this.logger.info(evt.getKey() + " -> " + evt.getNewValue());
			this.loadTovSettings();
		}
	}

	@Override
	public final void updateLeft() {
		// Relies on updateRight having run first, since the timer is created only there.
		this.timer.stop();
		this.player.release();
		this.leftSlider.setValue(this.leftValue);
		this.rightSlider.setValue(this.rightValue);
	}

	@Override
	public final void updateRight() {
		if (this.timer == null) {
			this.initSliders();
			// The timer's delay is fadeDuration as it stands at creation; later changes to it do
			// not reach this timer.
			this.timer = new Timer(this.fadeDuration, new ThresholdActionListener(this));
		}
		this.leftValue = this.leftSlider.getValueDouble();
		this.rightValue = this.rightSlider.getValueDouble();
		this.player.prepare();
		// leftIndex holds the output-volume preference, so a value of 5 gives a block size of 500.
		this.player.setBlockSize(this.leftIndex * 100);
		this.timer.start();
	}

}
