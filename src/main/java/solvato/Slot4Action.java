/*
 * Reads the second data byte of the MIDI message and runs the matching key map action with a null
 * event.
 */
package solvato;

import javax.swing.Action;

/**
 *
 * Switches sample player slot 4 on or off depending on the received MIDI value
 */
final class Slot4Action extends OverridableAction {
    private MidiMixerPanel owner;

    Slot4Action(MidiMixerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage e, int id) {
        Action item = null;

        int value = e.getData2();

		// Only values strictly above jogwheelCenterValue switch the slot on. With a center of 64,
		// a value of 65 turns it on, while 64 or lower turns it off.
		if (value > owner.jogwheelCenterValue) {
            item = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot4_on");

            item.actionPerformed(null);
        } else {
            item = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot4_off");
            item.actionPerformed(null);
        }
    }
}
