/*
 * A slider for the fade duration in seconds, from 0 to 10 with 0.5 and 0.1 ticks, whose value is
 * read from and written to SystemPreferences. All instances share one static range model, so they
 * always show the same value. Only the mixer instance saves on every change; the dual sound player
 * instance saves only through an explicit saveToPreferences call.
 */
package solvato;

import com.bley.java.lang.Lang_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.TooltipController;
import com.solvato.preferences.SystemPreferences;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class FadingDurationSlider extends SkinnedSlider implements ChangeListener {

	private String tooltipPrefix;

	private boolean dualSoundPlayer = false;
	
	private static BoundedRangeModel sharedModel = new DefaultBoundedRangeModel();

	public FadingDurationSlider(boolean aDualSoundPlayer) {
		super(null);
		dualSoundPlayer = aDualSoundPlayer;

		setModel(sharedModel);
		
		TooltipController.getInstance().registerComponent(this);
		setMinimum(0);
		setMaximum(10.0);
		setOpaque(false);
		setMajorTickSpacingDouble(0.5);
		setMinorTickSpacingDouble(0.1);
		setOpaque(false);
		setPaintTrack(false);
		setFocusable(false);

		// Loaded before this slider registers as its own change listener, so reading the stored
		// value does not write it straight back.
		loadFromPreferences();

		tooltipPrefix = SwingFactory_HC.getInstance().createMessageNew("mixer/slider[@id='fading_duration']/tt") + ": ";

		if (aDualSoundPlayer) {
			elementId = "dualsoundplayer/middleconsole/panel2/cards/fadingpanel/slider[@id='fadingDuration']";
		} else {
			elementId = "mixer/switchable_panel/fadingpanel/slider[@id='fadingDuration']";
		}

		applySkin();
		
		addChangeListener(this);

		// The inherited wheel listener is replaced by SliderWheelListener, and the field is
		// updated so that any later removal targets the new listener.
		removeMouseWheelListener(wheelListener);
		wheelListener = new SliderWheelListener(this);
		addMouseWheelListener(wheelListener);
	}

	/**
	 * Example: a value of 2.5 shows as the localized prefix followed by 2.5s.
	 */
	public final String getToolTipText() {
		double value = getValueDouble();

		value = Lang_HC.round(value, 2);

		return tooltipPrefix + String.valueOf(value) + "s";
	}

	public final void loadFromPreferences() {
		setValue(SystemPreferences.getInstance().getFadingDurationDouble());
	}

	public final void saveToPreferences() {
		SystemPreferences.getInstance().setFadingDuration(getValueDouble());
	}

	public final void stateChanged(ChangeEvent e) {
		if (!dualSoundPlayer) {
			saveToPreferences();
		}
	}
	
	public final void refresh() {
		this.setValue(4d);
	}
}
