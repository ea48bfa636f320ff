/*
 * MIDI action for sample slot 10. A note-on command runs the registered slot10_on action and any
 * other command runs slot10_off; both are called with a null event.
 */
package solvato;

import javax.swing.Action;

final class SampleSlot10Action extends OverridableAction {

	SampleSlot10Action(MidiConsoleMapper midiConsoleMapper) {}

	@Override
	public final void actionPerformed(MidiShortMessage midiShortMessage, int i)
	{
		if(midiShortMessage.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
			Action slot = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot10_on");
			slot.actionPerformed(null);
		} else {
			Action slot = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot10_off");
			slot.actionPerformed(null);
		}
	}
}
