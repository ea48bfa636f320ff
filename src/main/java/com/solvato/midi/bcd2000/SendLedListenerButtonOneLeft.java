/*
 * Sends midKillLed true for mode 1 and false otherwise; unlike the button two and three listeners,
 * it ignores the EQ order preference.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerButtonOneLeft implements ButtonModeListener
{
  private BCD2000Controller controller;

  SendLedListenerButtonOneLeft( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( BCD2000Controller.midKillLed, newMode == 1 );
  }
}
