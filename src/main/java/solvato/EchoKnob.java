/*
 * Knob that sends its value, times 50, to the deck's native player as the resonance amount on
 * every change; it starts at 0 and centers back to 0.
 */
package solvato;

import javax.swing.event.ChangeEvent;

/**
 * Mixer knob for the resonance amount of a deck's filter.
 */
public final class EchoKnob extends BoundedSlider {
    public EchoKnob(Player p) {
        super(p);
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            setSkinMode(1);
            // Skin images are loaded only when the native feature check passes; otherwise none are
            // loaded here.
            loadImages("mixer,knob", "resonance");
        }
        setValue(0);
    }

    @Override
    public final void centerValue() {
        setValue(0);
    }

    public final int getMappedValue() {
        // Example: a value of 3 is sent as 150.
        return getValue() * 50;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        ((NativeAudioPlayer) this.owner).setResonanceAmount(getMappedValue());
    }

    @Override
    public final void savePreference() {
    }
}
