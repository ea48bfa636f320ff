package solvato;

import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Sample Player Action for slot 5. Runs the slot's "on" action for note on
 * messages and its "off" action otherwise.
 * 
 */
final class Slot5Action extends OverridableAction {

	/**
	 * The mapper is not used.
	 */
	Slot5Action(MidiConsoleMapper c) {
	}

	public final void actionPerformed(MidiShortMessage m, int note) {
		final ActionMap map = KeyMapManager.getInstance().getActionMap();
		// Any command other than note on, including note off, runs the off action.
		if(m.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
			final Action a = map.get("sampleplayer.slot5_on");
			// A null event is passed, so the mapped actions must not depend on it.
			a.actionPerformed(null);
		} else {
			final Action a = map.get("sampleplayer.slot5_off");
			a.actionPerformed(null);
		}
	}
}
