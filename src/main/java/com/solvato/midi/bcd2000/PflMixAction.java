package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

/**
 * Passes the value to the panel owners of the left and right mixer panel,
 * looking them up on first use.
 */
final class PflMixAction extends OverridableAction
{

  private BCD2000Controller controller;

  PflMixAction( BCD2000Controller controller )
  {
    this.controller = controller;
  }

  @Override
  public final void actionPerformed( final MidiShortMessage midiStroke, final int playerID )
  {
    int newEffect = midiStroke.getData2();

    if( controller.leftPlayerPanelOwner == null )
    {
      controller.leftPlayerPanelOwner = MixerPanel.getInstance().getLeftPanel().getLimiter();
    }

    if( controller.rightPlayerPanelOwner == null )
    {
      controller.rightPlayerPanelOwner = MixerPanel.getInstance().getRightPanel().getLimiter();
    }

    controller.leftPlayerPanelOwner.applyMode( newEffect );
    controller.rightPlayerPanelOwner.applyMode( newEffect );
  }
}
