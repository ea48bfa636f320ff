/*
 * On a MIDI note-on, triggers the mapped slot-9 on action. Any other command triggers slot-9 off.
 * Both are taken from the global key-map action map.
 */
package solvato;

import javax.swing.Action;

final class Slot9Action extends OverridableAction {
    Slot9Action(MidiConsoleMapper deckMapper) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        Action action;
        if (message.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot9_on");
        else {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot9_off");
        }
        action.actionPerformed(null);
    }
}
