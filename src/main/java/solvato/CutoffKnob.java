/*
 * Filter-cutoff knob that starts at 100 and passes its value times 50 to the owning player's
 * cutoff. For example, 100 becomes 5000. It loads the cutoff skin only when native feature 1 is
 * available.
 */
package solvato;

import javax.swing.event.ChangeEvent;

public class CutoffKnob extends BoundedSlider {
    public CutoffKnob(Player p) {
        super(p);
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            setSkinMode(1);
            loadImages("mixer,knob", "cutoff");
        }
        centerValue();
    }

    @Override
    public final void centerValue() {
        setValue(100);
    }

    public final int getMappedValue() {
        return getValue() * 50;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        this.owner.setFilterCutoff(getValue() * 50);
    }

    public final void loadFromMixer() {
    }

    @Override
    public final void savePreference() {
    }
}
