/*
 * MIDI handler for sample player slot 6. A note-on message runs the sampleplayer.slot6_on action
 * from the key map manager's action map, and any other command runs sampleplayer.slot6_off, both
 * with a null event.
 */
package solvato;

import javax.swing.Action;

/**
 * Switches sample player slot 6 on or off.
 */
final class Slot6Handler extends OverridableAction
{
    Slot6Handler(MidiConsoleMapper owner)
    {
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int deck)
    {
	if (mm.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
	{
	    Action action;
	    action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot6_on");
	    action.actionPerformed(null);
	} else
	{
	    Action action;
	    action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot6_off");
	    action.actionPerformed(null);
	}
    }
}
