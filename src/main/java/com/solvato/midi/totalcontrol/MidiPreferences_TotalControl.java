/*
 * Lazily created singleton for the Total Control device's two settings: whether the crossfader is
 * disabled, and the pitch-button mode (bend 0, value 1, search 2). Both live in the inherited
 * prefs store and default to false and bend when a key is absent. createDefaultPreferences reads
 * each value and writes it back, which stores the defaults for missing keys and keeps existing
 * values unchanged.
 */
package com.solvato.midi.totalcontrol;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

@SuppressWarnings("serial")
public class MidiPreferences_TotalControl extends UMPreferences {
	
    private static MidiPreferences_TotalControl instance = null;

    public final static int PITCHBUTTONMODE_BEND = 0;

    public final static int PITCHBUTTONMODE_VALUE = 1;

    public final static int PITCHBUTTONMODE_SEARCH = 2;

    // preference keys
    static final String DISABLE_CROSSFADER = "disable_crossfader";
    static final String PITCH_BUTTON_MODE = "pitch_button_mode";

	private MidiPreferences_TotalControl() {
		super();
		init();
	}

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized MidiPreferences_TotalControl getInstance() {
        if (instance == null) {
            instance = new MidiPreferences_TotalControl();
        }
        return instance;
    }

    private void init() {
		
	}

	@Override
	protected int getKeyCount() {
		// Matches the two keys written in createDefaultPreferences.
		return 2;
	}


	@Override
	protected void createDefaultPreferences() {
		setPitchButtonMode( getPitchButtonMode() );
		setDisableCrossfader( isDisableCrossfader() );
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
		
	}

	public boolean isDisableCrossfader() {
		return prefs.getBoolean(DISABLE_CROSSFADER, false);
	}
	
	public void setDisableCrossfader(boolean disable) {
		prefs.putBoolean(DISABLE_CROSSFADER, disable);
	}

	public int getPitchButtonMode() {
		return prefs.getInt(PITCH_BUTTON_MODE, PITCHBUTTONMODE_BEND);
	}

	public void setPitchButtonMode(int pitchButtonMode) {
		prefs.putInt(PITCH_BUTTON_MODE, pitchButtonMode);
	}

}
