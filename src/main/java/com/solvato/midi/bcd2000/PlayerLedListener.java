/*
 * Sends the flanger LED message through the controller, passing true only when the new button mode
 * is 1.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class PlayerLedListener implements ButtonModeListener
{
  private BCD2000Controller controller;

  PlayerLedListener( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( BCD2000Controller.flangerLed, newMode == 1 );
  }
}
