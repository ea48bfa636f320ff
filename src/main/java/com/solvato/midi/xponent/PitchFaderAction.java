package com.solvato.midi.xponent;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.PitchSlider;

/**
 * PitchFaderAction: maps the pitch fader (0..127) onto the range of the deck's pitch slider, centered around zero.
 */
final class PitchFaderAction
    extends OverridableAction
{
    /**
     * Controller.
     */
    private XponentController controller;

    /**
     * CONSTRUCTOR:
     * @param _controller the controller
     */
    PitchFaderAction(final XponentController _controller)
    {
        super();
        controller = _controller;
    }

    /**
     * @param msg msg
     * @param playerID playerID
     */
    @Override
    public final void actionPerformed(final MidiShortMessage msg, final int playerID)
    {
        PitchSlider fader = controller.getSoundPlayerPanelByPlayerID(playerID).getPitchSlider();
        double range = fader.getMaximumDouble() - fader.getMinimumDouble();
        // This maps 0..127 linearly onto -range/2..+range/2. It is centered on zero only when min
        // is -max. With min -8 and max 8: 0 gives -8, 127 gives 8, and 64 gives about 0.06.
        fader.setValue(range * msg.getData2() / 127.0 - range / 2.0);
    }
}
