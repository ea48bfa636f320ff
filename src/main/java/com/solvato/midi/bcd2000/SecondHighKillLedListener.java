package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

/**
 * High kill LED of the right channel on the BCD3000. The LED that is switched
 * depends on the chosen EQ order (the low kill of the same channel uses the other one).
 */
final class SecondHighKillLedListener implements ButtonModeListener
{
  private BCD3000Controller controller;

  SecondHighKillLedListener( BCD3000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    // The preference is read on every change, so the LED follows the current EQ order. Only mode 1
    // lights it.
    if( MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder() )
      controller.sendMidiOut( BCD2000Controller.LIGHT_CC_14, newMode == 1 );
    else
      controller.sendMidiOut( BCD2000Controller.LIGHT_CC_16, newMode == 1 );
  }
}
