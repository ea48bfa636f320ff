/*
 * Holds one equalizer preset as an int array of band values, zero-filled at the size given.
 */
package com.solvato.widgets.master;

public class UMEqualizerPreset {
    private int[] bandValues;

    public UMEqualizerPreset(int bandsNum) {
        bandValues = new int[bandsNum];
    }

    public int[] getBandValues() {
        return bandValues;
    }

    public void setBandValues(int[] bandValues) {
        // Replaces the array reference, so the new array may have a different length than
        // bandsNum.
        this.bandValues = bandValues;
    }

}
