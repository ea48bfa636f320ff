package com.solvato.midi.bcd2000;

import com.solvato.midi.herculesdjconsole.HerculesDJConsoleController;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.PitchResetAction;

/**
 * Clicks the sync button of both players when the value is above 64 and sends
 * the state of the left button to the sync LED.
 */
final class SwitchPitchTimeAction extends OverridableAction
{

  private BCD2000Controller controller;

  SwitchPitchTimeAction( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    // This is the second data byte of the message; the playerID argument is not used, both players
    // are always clicked.
    int channel = midiStroke.getData2();

    if( channel > 64 )
    {
      PitchResetAction leftSyncButton = controller.getSoundPlayerPanelByPlayerID( 1 ).getSyncButton();
      leftSyncButton.doClick();

      PitchResetAction rightSyncButton = controller.getSoundPlayerPanelByPlayerID( 2 ).getSyncButton();
      rightSyncButton.doClick();

      // Read after both clicks, so the LED shows the new mode of the left button; the right
      // button's mode is not sent.
      controller.sendMidiOut( HerculesDJConsoleController.syncLed, leftSyncButton.getButtonMode() == 1 );
    }
  }
}
