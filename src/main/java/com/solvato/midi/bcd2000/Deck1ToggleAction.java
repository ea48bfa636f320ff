/*
 * Flips the selection of the first slot button of the sample player panel reached through the
 * crossfader, but only when the MIDI value is above 64.
 */
package com.solvato.midi.bcd2000;

import solvato.DualSoundPlayer;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.ShortcutToggleButton;

/**
 * Toggles the first toggle button of the crossfader's button group when the
 * value is above 64.
 */
final class Deck1ToggleAction extends OverridableAction
{
  Deck1ToggleAction( BCD2000Controller controller )
  {
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    // The second data byte carries the control value, 0 to 127 in MIDI.
    int channel = midiStroke.getData2();

    // For example 127 toggles, while 64 or 0 does nothing, so a press and its release flip the
    // button once.
    if( channel > 64 )
    {
      ShortcutToggleButton deck1 = DualSoundPlayer.getInstance()
        .getCrossfader()
        .getCrossfadeSlider()
        .getSampleplayerPanel()
        .getSlotsPanel()
        .getSlotButtons()[0];
      
      // Each qualifying message inverts the current state.
      deck1.setSelected( !deck1.isSelected() );
    }
  }
}
