package com.solvato.midi.denonhc4500;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

/**
 * Keeps the controller's persistent settings in one shared instance: the pitch button mode,
 * per-deck time, knob, jog and function key modes, and the play list, tree mode and display flags.
 * Per-deck values live under keys built from a prefix and the deck number; for example, deck 2's
 * jog mode is stored as "jogmode.2". Each getter supplies a default, so unset keys read as 0 or
 * false.
 */
public class MidiPreferences_DenonHC4500 extends UMPreferences {
	private static MidiPreferences_DenonHC4500 instance;

	/**
	 * Private constructor; use getInstance().
	 */
	private MidiPreferences_DenonHC4500() {
		init();
	}

	/**
	 * Returns the only instance.
	 */
	public static synchronized MidiPreferences_DenonHC4500 getInstance() {
		// Synchronized, so two threads calling at once cannot each build their own instance.
		if (instance == null)
			instance = new MidiPreferences_DenonHC4500();
		return instance;
	}

	private void init() {
	}

	@Override
	protected int getKeyCount() {
		return 2;
	}

	@Override
	protected void createDefaultPreferences() {
		// Writes the current pitch mode back, which is 0 when nothing was stored, so the key
		// exists afterwards.
		setPitchButtonMode(getPitchButtonMode());
	}

	/**
	 * Gibt zurück, ob der PlayList-Mix bereits aktiviert ist.
	 * 
	 * @param deck
	 *            Index des Decks
	 * @return true, wenn Mix aktiviert
	 */
	public boolean isPlayListModeOn(int deck) {
		// There is no separator before the deck number: deck 1 uses the key "playlist_mode_on1".
		return prefs.getBoolean("playlist_mode_on" + deck, false);
	}

	/**
	 * Setzt den PlayList-Mix Aktivierungsstatus des Decks.
	 */
	public void setPlayListModeOn(int deck, boolean on) {
		prefs.putBoolean("playlist_mode_on" + deck, on);
	}

	/**
	 * Get the last selected Pitch-Button-Behaviour
	 * 
	 * @return 0 (pitch bend) or 1 (pitch value)
	 */
	public int getPitchButtonMode() {
		return prefs.getInt("pitch_button_mode", 0);
	}

	/**
	 * Persist the last selected Pitch-Button-Behaviour
	 ***/
	public void setPitchButtonMode(int mode) {
		prefs.putInt("pitch_button_mode", mode);
	}

	@Override
	public void preferenceChange(PreferenceChangeEvent evt) {
	}

	public void setTimeMode(int deck, int mode) {
		prefs.putInt("timemode." + deck, mode);
	}

	public int getTimeMode(int deck) {
		return prefs.getInt("timemode." + deck, 0);
	}

	public void setEnableFATreeMode(boolean treeMode) {
		prefs.putBoolean("fa_tree_mode_on", treeMode);
	}

	public boolean isEnableFATreeMode() {
		return prefs.getBoolean("fa_tree_mode_on", false);
	}

	public int getKnobMode(int deck) {
		// Only decks 1 and 2 are stored. Any other deck number reads 1 without touching the
		// preferences, and setKnobMode ignores it.
		if (deck == 1)
			return prefs.getInt("knob_mode.1", 0);
		if (deck == 2)
			return prefs.getInt("knob_mode.2", 0);
		return 1;
	}

	public void setKnobMode(int deck, int knobMode) {
		if (deck == 1)
			prefs.putInt("knob_mode.1", knobMode);
		else if (deck == 2)
			prefs.putInt("knob_mode.2", knobMode);
	}

	public void showBPMInDisplay(boolean showBpm) {
		prefs.putBoolean("show_bpm_in_display", showBpm);
	}

	public boolean isShowBPMInDisplay() {
		return prefs.getBoolean("show_bpm_in_display", false);
	}

	public int getFunctionKeysMode(int deck) {
		return prefs.getInt("function_keys_mode." + deck, 0);
	}

	public void setFunctionKeysMode(int deck, int functionKeysMode) {
		prefs.putInt("function_keys_mode." + deck, functionKeysMode);
	}

	public int getJogMode(int deck) {
		return prefs.getInt("jogmode." + deck, 0);
	}

	public void setJogMode(int deck, int jogmode) {
		prefs.putInt("jogmode." + deck, jogmode);
	}
}
