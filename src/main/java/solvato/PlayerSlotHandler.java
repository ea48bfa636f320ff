package solvato;

import javax.swing.SwingUtilities;

/**
 * Fires slot 5 of a deck when the MIDI button is pressed.
 */
final class PlayerSlotHandler extends OverridableAction {
  
  /**
   * Its centre value decides whether a level counts as a press.
   */
  MidiConsoleMapper mapper;
  
  @Override
  public final void actionPerformed(final MidiShortMessage smevt, final int desk) {
    final int value = smevt.getData2();
    
    // Only levels strictly above the centre fire the slot. The slot is changed on the event
    // dispatch thread.
    if (value > mapper.jogwheelCenterValue) {
      SwingUtilities.invokeLater(new PlayerSlotRunnable(this, desk));
    }
  }
}
