/*
 * Knob of one EQ band that, on each value change, passes its value times 50 to the owner's low,
 * mid or high EQ setter, chosen by the band number given at construction.
 */
package solvato;

import javax.swing.event.ChangeEvent;

/**
 * Equalizer knob of one band of a deck's mixer channel (0 = low, 1 = mid, 2 = high).
 */
public final class EqSlider extends PercentSlider {
    private int band;

    public EqSlider(Player p, int band) {
        super(p);
        this.band = band;
        switch (band) {
        case 0:
            loadImages("mixer,knob", "eq_low");
            break;
        case 1:
            loadImages("mixer,knob", "eq_mid");
            break;
        // Any band other than 0 or 1 is treated as high, both here and in stateChanged.
        default:
            loadImages("mixer,knob", "eq_high");
            break;
        }
        reset();
    }

    /**
     * Sets the band back to neutral.
     */
    public final void reset() {
        // Through getMappedValue, a value of 100 is sent as 5000.
        setValue(100);
    }

    public final int getMappedValue() {
        return getValue() * 50;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        switch (band) {
        case 0:
            owner.setLowEq(getMappedValue());
            break;
        case 1:
            owner.setMidEq(getMappedValue());
            break;
        default:
            owner.setHighEq(getMappedValue());
            break;
        }
    }

    @Override
    public final void savePreference() {
    }
}
