/*
 * MIDI action that forwards the message to a different action chosen by the static console mode:
 * search backward in mode 0, add to playlist in mode 1 and load the selected playlist file in mode
 * 2; any other mode does nothing.
 */
package solvato;

final class PlayerShortcutAction extends OverridableAction {

    private MidiConsoleMapper owner;

    PlayerShortcutAction(MidiConsoleMapper consoleMapper) {
        this.owner = consoleMapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int deckNumber) {

        // Entries are looked up in the owner's actionMap and cast, so each one must be an
        // OverridableAction; mode 1 always passes deck 1 instead of the incoming deck.
        if (MidiConsoleMapper.consoleMode == 0) {
            ((OverridableAction) owner.actionMap.get(ActionType.ACTION_SP_SEARCH_BACKWARD)).actionPerformed(mm, deckNumber);
        } else if (MidiConsoleMapper.consoleMode == 1) {
            ((OverridableAction) owner.actionMap.get(ActionType.ACTION_FA_ADD_TO_PLAYLIST)).actionPerformed(mm, 1);
        } else if (MidiConsoleMapper.consoleMode == 2) {
            ((OverridableAction) owner.actionMap.get(ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE)).actionPerformed(mm, deckNumber);
        }
    }
}
