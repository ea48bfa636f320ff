/*
 * Routes one MIDI message to another registered action chosen by the static console mode: 0
 * searches forward, 1 adds to the playlist, 2 loads the selected playlist file, and any other mode
 * does nothing.
 */
package solvato;

final class ContextActionDispatcher extends OverridableAction {
	private MidiConsoleMapper owner;

	ContextActionDispatcher(MidiConsoleMapper owner) {
		this.owner = owner;
	}

	public final void actionPerformed(MidiShortMessage msg, int offset) {
		// Each branch casts the action map entry to OverridableAction and passes msg and offset on
		// unchanged.
		if (MidiConsoleMapper.consoleMode == 0) {
			((OverridableAction) owner.actionMap
					.get(ActionType.ACTION_SP_SEARCH_FORWARD)).actionPerformed(
					msg, offset);
		} else if (MidiConsoleMapper.consoleMode == 1) {
			((OverridableAction) owner.actionMap
					.get(ActionType.ACTION_FA_ADD_TO_PLAYLIST))
					.actionPerformed(msg, offset);
		} else if (MidiConsoleMapper.consoleMode == 2) {
			((OverridableAction) owner.actionMap
					.get(ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE))
					.actionPerformed(msg, offset);
		}
	}
}
