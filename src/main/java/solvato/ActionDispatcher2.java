/*
 * Routes a MIDI control to one of three actions in the owner's action map, chosen by the static
 * console mode on every message: 0 searches backward, 1 closes the selected group, 2 loads the
 * selected playlist file, and any other mode ignores the message.
 */
package solvato;

final class ActionDispatcher2 extends OverridableAction {
  private MidiConsoleMapper owner;

  ActionDispatcher2(MidiConsoleMapper aOwner) {
    this.owner = aOwner;
  }

  public final void actionPerformed(MidiShortMessage mesg, int value) {
    if (MidiConsoleMapper.consoleMode == 0)
      ((OverridableAction)this.owner.actionMap.
        get(ActionType.ACTION_SP_SEARCH_BACKWARD)).
        actionPerformed(mesg, value);
    else if (MidiConsoleMapper.consoleMode == 1)
      ((OverridableAction)this.owner.actionMap.
        get(ActionType.ACTION_FA_CLOSE_SELECTED_GROUP)).
        actionPerformed(mesg, value);
    else if (MidiConsoleMapper.consoleMode == 2)
      ((OverridableAction)this.owner.actionMap.
        get(ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE)).
        actionPerformed(mesg, value);
  }
}
