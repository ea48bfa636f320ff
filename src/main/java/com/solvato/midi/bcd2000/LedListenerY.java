/*
 * Sends the switch key B message through the controller, passing true only when the new button
 * mode is 1.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class LedListenerY implements ButtonModeListener
{
  private BCD3000Controller controller;

  LedListenerY( BCD3000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( BCD3000Controller.switchKeyB, newMode == 1 );
  }
}
