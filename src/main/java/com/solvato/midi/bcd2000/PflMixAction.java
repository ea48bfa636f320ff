package com.solvato.midi.bcd2000;

import solvato.MidiShortMessage;
import solvato.MixerPanel;
import solvato.OverridableAction;

/**
 * Passes the value to the monitor volume sliders of the left and right mixer panel,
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

    // Looked up on first use and cached on the controller.
    if( controller.leftMonitorSlider == null )
    {
      controller.leftMonitorSlider = MixerPanel.getInstance().getLeftPanel().getMonitorVolumeSlider();
    }

    if( controller.rightMonitorSlider == null )
    {
      controller.rightMonitorSlider = MixerPanel.getInstance().getRightPanel().getMonitorVolumeSlider();
    }

    // The single fader sets the left and right monitor sliders to the same value.
    controller.leftMonitorSlider.applyMode( newEffect );
    controller.rightMonitorSlider.applyMode( newEffect );
  }
}
