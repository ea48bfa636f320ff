package solvato;

import javax.swing.SwingUtilities;

/**
 * Activates the loop-in button of a deck when the MIDI button is pressed.
 */
final class MixerHost extends OverridableAction {
  
  final MidiConsoleMapper playerPanels;
  
  MixerHost(final MidiConsoleMapper playerPanels) {
    super();
    this.playerPanels = playerPanels;
  }
  
  @Override
  public final void actionPerformed(final MidiShortMessage smevt, final int desk) {
    final int value = smevt.getData2();
    
    // Only values above the jog wheel center count as a press; the rest are ignored.
    if (value > playerPanels.jogwheelCenterValue) {
      // The button change runs later on the event dispatch thread, as Swing requires.
      SwingUtilities.invokeLater(new SoundPlayerTask(this, desk));
    }
  }
}
