/*
 * Keeps four on/off settings for the controller, one per key constant below, each false until set,
 * in a user preferences node that the base class opens. A single instance is created on the first
 * request. If the node then holds fewer than four keys, the base constructor calls
 * createDefaultPreferences, which stores every value.
 */
package com.solvato.midi.xponent;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

/**
 * Settings of the M-Audio Xponent controller.
 */
public class MidiPreferences_xponent extends UMPreferences {

    private static MidiPreferences_xponent instance = null;

    // preference keys
    static final String DISABLE_CROSSFADER = "disable_crossfader";
    /**
     * The stored key name differs from the constant's name; changing this string loses any value
     * saved under the old one.
     */
    static final String USE_SYNC_BUTTONS = "use_sync_buttons_for_mixer_filearchive";
    static final String USE_DIRECT_PLAY_MODE = "use_direct_play_mode";
    static final String USE_PITCHMODE_FOR_JOGWHEELS = "use_pitchmode_for_jogwheels";

    private MidiPreferences_xponent() {
        super();
    }

    public static synchronized MidiPreferences_xponent getInstance() {
        if (instance == null) {
            instance = new MidiPreferences_xponent();
        }
        return instance;
    }

    @Override
    protected int getKeyCount() {
        // Must equal the number of keys written in createDefaultPreferences; a key added there
        // without raising this count is not filled into a node that already holds four keys.
        return 4;
    }

    @Override
    protected void createDefaultPreferences() {
        // Each getter returns the stored value or false, so writing it back keeps existing
        // settings and fills in only the missing ones.
        setDisableCrossfader(isDisableCrossfader());
        setUseSyncButtonsForMixerFileArchive(isUseSyncButtonsForMixerFileArchive());
        setUseDirectPlayMode(isUseDirectPlayMode());
        setUseAlwaysPitchModeForJogwheels(isUseAlwaysPitchModeForJogwheels());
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

    public boolean isUseSyncButtonsForMixerFileArchive() {
        return prefs.getBoolean(USE_SYNC_BUTTONS, false);
    }

    public void setUseSyncButtonsForMixerFileArchive(boolean use) {
        prefs.putBoolean(USE_SYNC_BUTTONS, use);
    }

    public boolean isUseDirectPlayMode() {
        return prefs.getBoolean(USE_DIRECT_PLAY_MODE, false);
    }

    public void setUseDirectPlayMode(boolean use) {
        prefs.putBoolean(USE_DIRECT_PLAY_MODE, use);
    }

    public boolean isUseAlwaysPitchModeForJogwheels() {
        return prefs.getBoolean(USE_PITCHMODE_FOR_JOGWHEELS, false);
    }

    public void setUseAlwaysPitchModeForJogwheels(boolean use) {
        prefs.putBoolean(USE_PITCHMODE_FOR_JOGWHEELS, use);
    }
}
