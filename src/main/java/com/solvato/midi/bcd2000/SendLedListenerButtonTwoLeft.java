/*
 * With SolvaTo EQ order, mode changes go to lowKillLed, otherwise to highKillLed, following the
 * swap of the EQ entries in the key map; true means mode 1.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

/**
 * The LED that is switched depends on the chosen EQ order.
 */
final class SendLedListenerButtonTwoLeft implements ButtonModeListener
{
  private BCD2000Controller controller;

  SendLedListenerButtonTwoLeft( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    // The preference is read on every mode change, so a changed order takes effect at the next
    // event.
    if( MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder() )
      controller.sendMidiOut( BCD2000Controller.lowKillLed, newMode == 1 );
    else
      controller.sendMidiOut( BCD2000Controller.highKillLed, newMode == 1 );
  }
}
