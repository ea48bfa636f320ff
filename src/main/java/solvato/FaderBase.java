package solvato;

import com.solvato.preferences.SystemPreferences;

import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeListener;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Base class that starts fade workers for the left and the right side depending on
 * the values of both volume sliders.
 */
public abstract class FaderBase implements PreferenceChangeListener {

	protected IntBufferSource player;

	protected VolumeSlider leftSlider;

	protected VolumeSlider rightSlider;

	protected double leftValue;

	protected double rightValue;

	protected SystemPreferences preferences;

	protected int fadeDuration = 30;

	protected double leftTarget;

	protected double level;

	protected int leftIndex;

	protected int rightIndex;

	protected Logger logger = Logger.getLogger(getClass().getName());

	private SwingWorker leftWorker;

	private SwingWorker rightWorker;

	/**
	 * Every instance registers with the shared preferences, so concrete subclasses must implement
	 * preferenceChange.
	 */
	protected FaderBase() {
		preferences = SystemPreferences.getInstance();
		preferences.addPreferencesChangeListener(this);
	}

	protected FaderBase(IntBufferSource player) {
		this();
		this.player = player;
	}

	/**
	 * The sliders are looked up from the mixer panel on first use. Both are fetched again if
	 * either is still null.
	 */
	protected final void initSliders() {
		if (leftSlider == null || rightSlider == null) {
			leftSlider = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
			rightSlider = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
		}
	}

	/**
	 * Implements the action to be taken when the left value gets updated.
	 */
	public abstract void updateLeft();

	/**
	 * Implements the action to be taken when the right value gets updated.
	 */
	public abstract void updateRight();

	public final void refresh() {
		/* retrieve sliders from main panel */
		initSliders();

		/* store the current slider values */
		leftValue = leftSlider.getValueDouble();
		rightValue = rightSlider.getValueDouble();

		/* threshold derived from the level */
		double threshold = level * 100d;

		/* cancel all fading tasks first */
		if (isFading())
			cancelFades();

		// A side fades in only when its slider is strictly above the threshold. An equal value
		// starts nothing.
		if (threshold < leftSlider.getValueDouble())
			startLeftFade(true);

		if (threshold < rightSlider.getValueDouble())
			startRightFade(true);
	}

	/**
	 * Always starts a fade-out on both sides, regardless of the slider values.
	 */
	public final void reset() {
		if (isFading())
			cancelFades();
		startLeftFade(false);
		startRightFade(false);
	}

	/**
	 * Starts the fade worker for the left side.
	 * 
	 * @return the started worker
	 */
	private SwingWorker startLeftFade(boolean fadeIn) {
		leftWorker = new FadeWorker(this, fadeIn);
		leftWorker.execute();
		return leftWorker;
	}

	/**
	 * The right side uses FadeTask while the left uses FadeWorker. Both get this base and the
	 * direction.
	 */
	private SwingWorker startRightFade(boolean fadeIn) {
		rightWorker = new FadeTask(this, fadeIn);
		rightWorker.execute();
		return rightWorker;
	}

	private void cancelFades() {
		if (leftWorker != null)
			leftWorker.cancel(true);

		if (rightWorker != null)
			rightWorker.cancel(true);
	}

	/**
	 * A side whose worker is null has never started, so it does not count as fading.
	 */
	private boolean isFading() {
		if (leftWorker != null && !leftWorker.isDone()
				|| (rightWorker != null && !rightWorker.isDone()))
			return true;
		else
			return false;
	}

}
