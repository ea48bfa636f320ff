package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * Vertical pitch slider of a sound player for pitching within +/- the configured pitch range
 * 
 */
public final class PitchSlider extends SkinSlider implements PreferenceChangeListener, ChangeListener {
	private SoundPlayerPanel playerPanel;			// specific sound player panel on which we work
	private Point toolTipPoint = new Point(30,9);	// use only one point object for updating the tool-tip
	float floatToBePrinted;
	/**
	 *
	 * Decides in which way the Slider is interpreting the value to calculate the pitch: in mode 0 the
	 * slider value is negated, otherwise it is used as it is. Set from the pitch slider mode preference.
	 */
	private int sliderMode = 1;

	long timer;

	double doubleToBePrinted;

	private LcdScreen mixerState;			// display which shows the current pitch value

	/**
	 * Finally, here we go: the actual pitching value.
	 */
	private BigDecimal pitchPercent = new BigDecimal(0.0);	// the pitch value in percent

	/**
	 *
	 * Creates the pitch slider for the given sound player panel
	 */
	public PitchSlider(SoundPlayerPanel spPanel) {
		// The base range is -32 to 32 with scale 2. The end of the constructor replaces these
		// bounds with plus and minus this player's configured pitch range.
		super(spPanel.getPlayer(), -32.0, 32.0,"pitch_up", "pitch_down");
        setScale(2);

		playerPanel = spPanel;

		// mixerState, playerPanel and the skin lookup are all used below without a check, so a
		// panel must be given.
		if (playerPanel != null){
			mixerState = playerPanel.getTimeLabel();
		}

		mixerState.setTime(pitchPercent);
		prefs.addPreferencesChangeListener(this);
		applySliderMode(prefs.getPitchSliderMode());

		// setup orientation and ticks
		setOrientation(JSlider.VERTICAL);
		setMajorTickSpacingDouble(prefs.getPitchMajorIncrement());
		setMinorTickSpacingDouble(prefs.getPitchMinorIncrement());

		addChangeListener(this);

		//add a SliderDragAdapter to this slider
		addMouseListener(new SliderDragAdapter(this));
		setValue(0);

		loadSkin("dualsoundplayer,soundplayer,slider", "pitch" + owner.getPlayerId());

		setMinimum(-prefs.getPitchRange(playerPanel.getPlayerId()));
		setMaximum(prefs.getPitchRange(playerPanel.getPlayerId()));
	}

	/**
	 * If slider value changes, apply the pitch to the player and update the pitch display
	 */
	public final void stateChanged(ChangeEvent e) {
		// Mode 0 negates the slider value, so the top end of the vertical slider gives a negative
		// pitch.
		if(sliderMode == 0)
			pitchPercent = new BigDecimal(-getValueDouble());
		else
			pitchPercent = new BigDecimal(getValueDouble());

		// Rounded half-even to two decimals, so the player, the display and the tooltip all see
		// the same value.
		pitchPercent = pitchPercent.setScale(2, BigDecimal.ROUND_HALF_EVEN);

		// The player takes an absolute percentage: a slider pitch of -4.5 is sent as 95.5.
		double pitchText = pitchPercent.doubleValue() + 100;

        int displayMode = playerPanel.getWaveformView().getPitchMode();
        // Display mode 2 changes the player but not the pitch value on the display. Any other mode
        // only updates the time below.
        if (displayMode == 0) {
            owner.setPitch(pitchText);
            mixerState.setPitchValue(pitchPercent.doubleValue());
        } else if (displayMode == 1) {
            owner.setTimeStretch(pitchText);
            mixerState.setPitchValue(pitchPercent.doubleValue());
        } else if (displayMode == 2) {
            owner.setPitchShift(pitchText);
        }

        mixerState.setTime(pitchPercent);

	}

    /**
     * Tooltip location
     * @param event the (mouse-)event originating from the UI component
     * @return the point where to display the tooltip
     */
	@Override
	public final Point getToolTipLocation(MouseEvent event) {
		// The tooltip moves up as the value rises: with height 300 and value 8, y is 300 - 50 - 8
		// = 242.
		toolTipPoint.y = (int)(getHeight() -50 - getValueDouble());
		toolTipPoint.x = 35;
		return toolTipPoint;
	}


	/**
	 * Returns the Tooltip Text, which is the current percent value of the slider
	 * @return String the tooltip text = percent value aka pitch amount
	 */
	@Override
	public final String getToolTipText() {
		double myValue = pitchPercent.doubleValue();
		String returnValue = null;
		
		// Positive values get an explicit plus sign ("+2.5"); zero and negative values use the
		// plain number.
		if(myValue > 0 && myValue != 0)
			returnValue = String.valueOf("+" + myValue);
		else
			returnValue = String.valueOf(myValue);

		returnValue += " (" + getShortcutText() + ")";
		return returnValue;
	}

	/**
	 * Sets the slider from a position in the range 0..128
	 */
	public final void setValueFromPosition(int position, boolean shift) {
		// Maps 0 to 128 onto the slider: position over 128 times the range, plus the minimum. With
		// a range of 16 and minimum -8, position 64 gives 0.
		setValue((int)((double)position / (double)128 * getRangeDouble()) + getMinimumDouble());
	}

	//dont need this stuff
	public final void onActivate() {
	}

	public final void onDeactivate() {
	}

	/**
	 * Changes the internal member for pitch-slider mode
	 * @param mode the new pitch-slider mode value
	 */
	void applySliderMode(int mode) {
		// On a mode change the value is negated so the actual pitch stays the same. sliderMode is
		// set first, so the stateChanged fired by setValue already uses the new mode.
		if (mode != sliderMode) {
			sliderMode = mode;
			setValue(-getValue());
		}
		sliderMode = mode;
	}

	/**
	 *
	 *
	 * Preference Change Listener
	 * Applies new values from the Preferences to the corresponding member and also updates tick configuration
	 */
	public final void preferenceChange(PreferenceChangeEvent pce) {

		String what = pce.getKey();

		// Keys are matched by substring. A minor-increment change also reloads the major tick
		// spacing.
		if(what.contains("audio.pitch_range")) {
			setMinimum(-prefs.getPitchRange(playerPanel.getPlayerId()));
			setMaximum(prefs.getPitchRange(playerPanel.getPlayerId()));
		} else if(what.contains("audio.pitch_minorincrement")){
			setMajorTickSpacingDouble(prefs.getPitchMajorIncrement());
			setMinorTickSpacingDouble(prefs.getPitchMinorIncrement());
		}

		// This is a separate if, so one key can trigger this and one branch above.
		if (what.contains("gui.pitchslidermode")) {
			applySliderMode(prefs.getPitchSliderMode());
		}
	}

	/** Resets the player's tempo (mode 0) or pitch (mode 1) to 100 percent and reapplies the slider value
	 * 
	 * @param mode index of the preset (0 or 1)
	 */
	public final void applyPitchPreset(int mode) {
		if (mode == 0) {
			owner.setTimeStretch(100);
		} else if (mode == 1) {
			owner.setPitch(100);
		}

		// stateChanged ignores its event, so passing null is fine here. It sends the current
		// slider value to the player again after the reset.
		getValueDouble();
		stateChanged(null);
	}
}
