package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Decreases the pitch slider of the given player by one minor tick when the
 * value is above 64.
 */
final class PitchDownAction extends OverridableAction
{

  private BCD2000Controller controller;

  PitchDownAction( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    int channel = midiStroke.getData2();

    // Values of 64 or less, such as a release with 0, are ignored, so each press moves the slider
    // one tick.
    if( channel > 64 )
    {
      controller.getSoundPlayerPanelByPlayerID( playerID ).getPitchSlider().decreaseValueByMinorTickSpacing();
    }
  }
}
