/*
 * Looks up the player's deck control at index 0 through BCD2000Controller and applies the
 * message's second data byte to it.
 */
package com.solvato.midi.bcd2000;

import solvato.BoundedSlider;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * Passes the value to the slider control of the given player.
 */
final class EqLowAction extends OverridableAction
{

  private BCD2000Controller controller;

  EqLowAction( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    // The player comes from the caller, not from the message.
    int data = midiStroke.getData2();

    BoundedSlider slider = BCD2000Controller.findDeckControl( playerID, 0 );
    slider.applyMode( data );
  }
}
