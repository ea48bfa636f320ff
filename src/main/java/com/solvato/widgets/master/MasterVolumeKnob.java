package com.solvato.widgets.master;

import javax.swing.event.ChangeEvent;

import solvato.BoundedSlider;
import solvato.NativeAudioPlayer;

public final class MasterVolumeKnob extends BoundedSlider {

    /**
     * Default Constructor
     */
    public MasterVolumeKnob() {
        super(null);
        this.setMinimum(0); //   0% - Volume
        this.setMaximum(200);
        this.setBaseValue(0);
        this.loadImages("master_effects,volume_gain,knob", "master_volume");
        // Unlike the gain knob, the top of the range (200) counts as 100% volume.
        this.setValue(200); // = 100% Volume
        this.primaryKey = "master_gain_up";
        this.secondaryKey = "master_gain_down";
    }

    /**
     * Setzt den Wert auf 100% zurück.
     */
    @Override
    public final void reset() {
        // reset and centerValue both return the knob to 200.
        this.setValue(200);
    }

    /**
     * Callback wenn sich der Wert ändert. Setzt das Value im NativeAudioPlayer.
     */
    @Override
    public final void stateChanged(final ChangeEvent evt) {
        // Engine value is knob times 50: 200 sends 10000, 100 sends 5000; getMappedValue uses the
        // same factor.
        NativeAudioPlayer.setMasterVolume(this.getValue() * 50);
    }

    /**
     * Gibt den Wert im Bereich der SoundEngine zurück.
     * @return der Wert des Knobs, skaliert für die SoundEngine
     */
    @Override
    public final int getMappedValue() {
        return this.getValue() * 50;
    }

    /**
     * Läd den Zustand des MasterVolumeKnobs, also seine Position.
     */
    public final void loadState() {
        // Restores the raw 0 to 200 knob position that savePreference stores.
        this.setValue(preferences.getMasterVolume());
    }

    /**
     * Speichert den Zustand des MasterVolumeKnobs ab.
     */
    @Override
    public final void savePreference() {
        preferences.setMasterVolume(this.getValue());
    }

    /**
     * Es wird der Wert auf defaulted. (100%)
     */
    @Override
    public final void centerValue() {
        this.setValue(200);
    }
}
