package solvato;

import javax.swing.SwingUtilities;

/**
 * Toggles the loop-out button of a deck when the MIDI button is pressed.
 */
final class PlayerManager extends OverridableAction {
  
  final MidiConsoleMapper playerController;
  
  PlayerManager(final MidiConsoleMapper playerController) {
    super();
    this.playerController = playerController;
  }
  
  @Override
  public final void actionPerformed(final MidiShortMessage smevt, final int desk) {
    // The second data byte carries the button level.
    final int value = smevt.getData2();
    
    // Only levels strictly above the centre value toggle, so a release at or below the centre does
    // not toggle again.
    if (value > playerController.jogwheelCenterValue) {
      // The loop-out button is a Swing component, so the toggle runs on the event dispatch thread.
      SwingUtilities.invokeLater(new PlayerSelectionUpdater(this, desk));
    }
  }
}
