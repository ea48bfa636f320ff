package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

/**
 * Sends the talkover LED state; the LED is on for every mode except 2.
 */
final class SendLedListenerPlayRight implements ButtonModeListener
{
  private BCD2000Controller controller;

  SendLedListenerPlayRight( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    // Opposite test to the other LED listeners: modes 0 and 1 both light it, and only mode 2 turns
    // it off.
    controller.sendMidiOut( controller.talkoverButton, newMode != 2 );
  }
}
