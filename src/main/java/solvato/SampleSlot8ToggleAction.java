/*
 * MIDI action that fires "sampleplayer.slot8_on" from KeyMapManager's action map when the message
 * command equals the note-on status. Any other command fires "sampleplayer.slot8_off". Both are
 * called with a null event.
 */
package solvato;

import javax.swing.Action;

final class SampleSlot8ToggleAction extends OverridableAction
{
    SampleSlot8ToggleAction(MidiConsoleMapper deckpanel)
    {
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        // The choice depends on the command, not on data2, so a note-on message fires the on
        // action whatever its value.
        if(midishortmessage.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
        {
            Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot8_on");
            action.actionPerformed(null);
        } else
        {
            Action action1 = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot8_off");
            action1.actionPerformed(null);
        }
    }
}
