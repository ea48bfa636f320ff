/*
 * MIDI action that runs the key map action sampleplayer.slot7_on for note-on messages and
 * sampleplayer.slot7_off for any other command, passing a null event. Both actions are looked up
 * by name in KeyMapManager's action map on every message.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.Action;

final class Slot7Listener
    extends OverridableAction
{

    Slot7Listener(MidiConsoleMapper mc) {
       
    }

    @Override
    public final void actionPerformed(MidiShortMessage event, int playerId) {
        // actually the samplerplayer is used, not the dualplayer
        if (event.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
            Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot7_on");
            action.actionPerformed(null);
        }
        else { 
            Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot7_off");
            action.actionPerformed(null);
        }
    }
}
