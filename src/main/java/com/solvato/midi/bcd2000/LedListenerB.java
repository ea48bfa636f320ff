package com.solvato.midi.bcd2000;

import solvato.ButtonModeListener;

final class LedListenerB implements ButtonModeListener
{
  private BCD2000Controller controller;

  LedListenerB( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  public final void buttonModeChanged( final int newMode )
  {
    controller.sendMidiOut( controller.pitchTimeButton, newMode == 1 );
  }
}
