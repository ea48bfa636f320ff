/*
 * Lazily created, synchronized singleton holding one preference, the jogwheel pitch offset under
 * key jogwheel.pitchoffset, defaulting to 2.0.
 */
package com.solvato.midi.eksxp10;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

public class MidiPreferences_EKS_XP10 extends UMPreferences {

	private static MidiPreferences_EKS_XP10 instance;
	
	private MidiPreferences_EKS_XP10() {
		init();
	}

	public static synchronized MidiPreferences_EKS_XP10 getInstance() {
		if (instance == null) {
			instance = new MidiPreferences_EKS_XP10();
		}
		return instance;
    }

	private void init() {
	}

	/**
	 * One key, matching the single jogwheel.pitchoffset entry.
	 */
	protected int getKeyCount()  {
		return 1;
	}

	protected void createDefaultPreferences() {
		// Writes the current value back, so a missing key is stored as its 2.0 default.
		setJogwheelPitchOffset(getJogwheelPitchOffset());
	}

	/**
	 * @return Returns the jogwheelPitchOffset.
	 */
	public double getJogwheelPitchOffset() {
		// EksXp10Controller.preferenceChange checks for this same key string.
		return prefs.getDouble("jogwheel.pitchoffset", 2.0);
	}

	/**
	 * @param jogwheelPitchOffset The jogwheelPitchOffset to set.
	 */
	public void setJogwheelPitchOffset(double jogwheelPitchOffset) {
		prefs.putDouble("jogwheel.pitchoffset", jogwheelPitchOffset);
	}

	public void preferenceChange(PreferenceChangeEvent evt) {
	}

}
