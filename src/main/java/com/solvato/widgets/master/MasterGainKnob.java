package com.solvato.widgets.master;

import javax.swing.event.ChangeEvent;

import solvato.BoundedSlider;
import solvato.NativeAudioPlayer;

public final class MasterGainKnob extends BoundedSlider {

    /**
     * Default Constructor
     */
    public MasterGainKnob() {
        super(null);
        // Knob range is 0 to 200, with 100 as unity gain.
        this.setMinimum(0);  //  0% - Gain
        this.setMaximum(200); // 200% - Gain
        
        this.loadImages("master_effects,volume_gain,knob", "master_gain");
        
        this.setValue(100); // = 100% Gain
        this.primaryKey = "master_gain_up";
        this.secondaryKey = "master_gain_down";
    }

    /**
     * Setzt den Knob auf 100 zurück
     */
    @Override
    public final void reset() {
        // reset and centerValue both return the knob to unity gain.
        this.setValue(100);
    }

    /**
     * Wird als Callback aufgerufen. Wenn die range des Gain sich verändert,
     * dann wird das Value in NativeAudioPlayer gesetzt.
     */
    @Override
    public final void stateChanged(ChangeEvent evt) {
        // Engine value is knob times 50: 100 sends 5000, 200 sends 10000; getMappedValue must use
        // the same factor.
        NativeAudioPlayer.setMasterGain(this.getValue() * 50);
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
     * Speichert den Zustand
     */
    @Override
    public final void savePreference() {
    }

    /**
     * Läd den Zustand
     */
    public final void loadState() {
    }

    /**
     * Setzt den Wert auf 100%
     */
    @Override
    public final void centerValue() {
        this.setValue(100);
    }
}
