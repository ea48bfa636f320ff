/*
 * Turns an EQ kill LED on or off as a button's mode changes, choosing the LED by the EQ order
 * preference read on each change.
 */
package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

/**
 * The LED that is switched depends on the chosen EQ order.
 */
final class EqOrderLedListener implements ButtonModeListener
{
  /**
   * Set only by the BCD3000Controller constructor; when it is null, owner is used instead.
   */
  private BCD3000Controller controller;

  private BCD2000Controller owner;

  EqOrderLedListener( BCD3000Controller controller )
  {
    this.controller = controller;
  }

    /**
     * Chosen only when the argument's static type is BCD2000Controller and not BCD3000Controller.
     */
    EqOrderLedListener(BCD2000Controller mainController) {
        owner = mainController;
    }

  public final void buttonModeChanged( final int newMode )
  {
    if( controller == null )
    {
        // On the owner path, ledM is used for the preferred order and ledK otherwise; the LED is
        // on only for mode 1.
        if (MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder()) {
            owner.sendMidiOut(BCD2000Controller.ledM, (newMode == 1));
        } else {
            owner.sendMidiOut(BCD2000Controller.ledK, (newMode == 1));
        }
        return;
    }
    // The preferred order, true by default, sends highKillLed, and the other order sends
    // lowKillLed.
    if( MidiPreferences_BCD2000.getInstance().isUseSolvaToEQOrder() )
      controller.sendMidiOut( BCD2000Controller.highKillLed, newMode == 1 );
    else
      controller.sendMidiOut( BCD2000Controller.lowKillLed, newMode == 1 );
  }
}
