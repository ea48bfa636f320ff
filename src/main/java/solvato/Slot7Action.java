/*
 * Turns a MIDI message into the key map's "sampleplayer.slot7_on" or "sampleplayer.slot7_off"
 * action: a second data byte above the jog wheel centre value picks on, any other value picks off.
 */
package solvato;

import javax.swing.Action;

/**
 * Switches sample player slot 7 on or off depending on the received MIDI value.
 */
final class Slot7Action extends OverridableAction {

    private MidiMixerPanel owner;

    Slot7Action(MidiMixerPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        Action action;
        if (message.getData2() > owner.jogwheelCenterValue) {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot7_on");
        } else {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot7_off");
        }
        // The chosen action runs with a null event.
        action.actionPerformed(null);
    }
}
