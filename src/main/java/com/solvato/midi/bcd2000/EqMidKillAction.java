package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * Toggles the mid kill button of the left (player 1) or right mixer panel
 * when the value is above 64.
 */
final class EqMidKillAction extends OverridableAction
{

  EqMidKillAction( BCD2000Controller controller )
  {
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    // Holds the second data byte, 0 to 127, not a channel number.
    int channel = midiStroke.getData2();
    SoundPlayerToggle neareastToggle = null;

    // Player 1 maps to the left panel; every other player number maps to the right one.
    if( playerID == 1 )
    {
      neareastToggle = MixerPanel.getInstance().getLeftPanel().getEqMidKillButton();
    }
    else
    {
      neareastToggle = MixerPanel.getInstance().getRightPanel().getEqMidKillButton();
    }
    // Values of 64 or less, such as a release with 0, are ignored, so each press toggles once. A
    // panel without the button is skipped.
    if( neareastToggle != null && channel > 64 )
    {
      neareastToggle.setSelected( !neareastToggle.isSelected() );
    }
  }
}
