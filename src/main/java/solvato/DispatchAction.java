/*
 * Routes one MIDI control to one of three actions by the static consoleMode: 0 searches forward, 1
 * opens the selected group and 2 loads the selected playlist file. Any other mode does nothing.
 */
package solvato;

final class DispatchAction extends OverridableAction {
  
  private MidiConsoleMapper mixer;
  
  DispatchAction(final MidiConsoleMapper mixer) {
    super();
    this.mixer = mixer;
  }
  
  @Override
  public final void actionPerformed(final MidiShortMessage smevt, final int desk) {
    
    // Each action is looked up in mixer.actionMap on every call and cast, so the map must hold an
    // OverridableAction under all three keys.
    if (MidiConsoleMapper.consoleMode == 0) {
      ((OverridableAction)mixer.actionMap.get(ActionType.ACTION_SP_SEARCH_FORWARD)).actionPerformed(smevt, desk);
    } else if (MidiConsoleMapper.consoleMode == 1) {
      ((OverridableAction)mixer.actionMap.get(ActionType.ACTION_FA_OPEN_SELECTED_GROUP)).actionPerformed(smevt, desk);
    } else if (MidiConsoleMapper.consoleMode == 2) {
      ((OverridableAction)mixer.actionMap.get(ActionType.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE)).actionPerformed(smevt, desk);
    }
  }
}
