/*
 * Flips the selection of the second slot button of the sample player panel reached through the
 * crossfader when the MIDI value is above 64.
 */
package com.solvato.midi.bcd2000;

import solvato.DualSoundPlayer;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.ShortcutToggleButton;

/**
 * Toggles the second toggle button of the crossfader's button group when the
 * value is above 64.
 */
final class Deck2ToggleAction extends OverridableAction
{
  Deck2ToggleAction( BCD2000Controller controller )
  {
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    int channel = midiStroke.getData2();

    // Values 65 to 127 toggle; 64 and below, such as a release sending 0, leave the button alone.
    if( channel > 64 )
    {
      ShortcutToggleButton deck2 = DualSoundPlayer.getInstance()
          .getCrossfader()
          .getCrossfadeSlider()
          .getSampleplayerPanel()
          .getSlotsPanel()
          .getSlotButtons()[1];

      deck2.setSelected( !deck2.isSelected() );
    }
  }
}
