/*
 * Pan knob that starts at the middle of its range and sends its value times 50 to the owning
 * player's pan. It reads and writes its raw value as a per-player mixer preference keyed by the
 * owner's player id.
 */
package solvato;

import javax.swing.event.ChangeEvent;

public final class PanKnob extends BoundedSlider {
    public PanKnob(Player p) {
        super(p);
        loadImages("mixer,knob", "pan");
        centerValue();
    }

    @Override
    public final void centerValue() {
        int range = getRange();
        setValue(range / 2);
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        this.owner.setPan(getValue() * 50);
    }

    @Override
    public final int getMappedValue() {
        return getValue() * 50;
    }

    public final void loadFromMixer() {
        int playerId = this.owner.getPlayerId();
        int value = preferences.getMixerPan(playerId);
        setValue(value);
    }

    @Override
    public final void savePreference() {
        int playerId = this.owner.getPlayerId();
        int value = getValue();
        preferences.setMixerPan(playerId, value);
    }
}
