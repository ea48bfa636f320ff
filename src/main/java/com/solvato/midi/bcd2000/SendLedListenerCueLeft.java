/*
 * Sends cueLed true while the button mode is 1 and false for every other mode.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerCueLeft implements ButtonModeListener
{
  private BCD2000Controller controller;

  SendLedListenerCueLeft( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( BCD2000Controller.cueLed, newMode == 1 );
  }
}
