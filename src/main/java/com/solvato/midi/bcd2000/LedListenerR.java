/*
 * Sends the cutoff LED message through the controller, passing true only when the new button mode
 * is 1.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class LedListenerR implements ButtonModeListener
{
  private BCD3000Controller controller;

  LedListenerR( BCD3000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( BCD2000Controller.cutoffLed, newMode == 1 );
  }
}
