/*
 * MIDI action that queues a PlayerPanelTask on the Swing event thread when the message's second
 * data byte exceeds the mixer's jogwheel center value.
 */
package solvato;

import javax.swing.SwingUtilities;

final class DeferredActionHandler extends OverridableAction {
  
  final MidiConsoleMapper mixer;
  
  DeferredActionHandler(final MidiConsoleMapper mixer) {
    super();
    this.mixer = mixer;
  }
  
  @Override
  public final void actionPerformed(final MidiShortMessage smevt, final int desk) {
    final int value = smevt.getData2();
    
    if (value > mixer.jogwheelCenterValue) {
      // The task runs later on the event dispatch thread, not on the caller's thread.
      SwingUtilities.invokeLater(new PlayerPanelTask(this, desk));
    }
  }
}
