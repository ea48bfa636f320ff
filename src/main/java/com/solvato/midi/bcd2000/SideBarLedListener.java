package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

/**
 * Switches the side bar LED of the left player on the BCD3000.
 */
final class SideBarLedListener implements ButtonModeListener
{
  private BCD3000Controller controller;

  SideBarLedListener( BCD3000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    // The LED is lit only in mode 1; every other mode switches it off.
    controller.sendMidiOut( BCD2000Controller.LIGHT_CC_15, newMode == 1 );
  }
}
