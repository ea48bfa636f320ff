/*
 * Mirrors a toggle button's selected state as MIDI message ccMessage24. The event source must be a
 * ShortcutToggleButton, or the cast throws.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MidiToggleListener implements ChangeListener {
    private MidiMixerPanel midi;

    MidiToggleListener(MidiMixerPanel m) {
        this.midi = m;
    }

    @Override
    public final void stateChanged(ChangeEvent ce) {
        ShortcutToggleButton b = (ShortcutToggleButton)ce.getSource();
        this.midi.sendMidiOut(MidiMixerPanel.ccMessage24, b.isSelected());
    }
}
