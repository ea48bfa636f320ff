/*
 * On a MIDI note-on, triggers the mapped slot-11 on action. Any other command triggers slot-11
 * off. Both are taken from the global key-map action map.
 */
package solvato;

import javax.swing.Action;

final class Slot11Action extends OverridableAction {
    Slot11Action(MidiConsoleMapper deckMapper) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        Action action;
        if (message.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot11_on");
        else {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot11_off");
        }
        action.actionPerformed(null);
    }
}
