package solvato;

import javax.swing.Action;

/**
 * Switches sample player slot 12 on with a note-on message and off with any other message.
 */
final class SampleSlot12Action extends OverridableAction {

    SampleSlot12Action(MidiConsoleMapper mapper) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        Action action;
        // Only the command is compared, not the velocity, so every note-on switches the slot on.
        if (message.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot12_on");
        } else {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot12_off");
        }
        // The event is null, so the target action must not need an event.
        action.actionPerformed(null);
    }
}
