/*
 * Mode changes drive the controller's pitchTimeButton output, read from the instance field: true
 * for mode 1, false otherwise.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class SendLedListenerCueRight implements ButtonModeListener
{
  private BCD2000Controller controller;

  SendLedListenerCueRight( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( controller.pitchTimeButton, newMode == 1 );
  }
}
