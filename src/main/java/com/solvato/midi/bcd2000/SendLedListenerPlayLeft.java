/*
 * Sends playLed true while the button mode is 1 and false for every other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerPlayLeft implements ButtonModeListener
{
  private BCD2000Controller controller;

  SendLedListenerPlayLeft( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( BCD2000Controller.playLed, newMode == 1 );
  }
}
