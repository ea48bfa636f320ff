package com.solvato.midi.xponent;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * PitchValueDownAction: lowers the pitch by one minor tick.
 */
final class PitchValueDownAction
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
    PitchValueDownAction(final XponentController _controller)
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
        // One message moves the slider by one minor tick. The key map binds only note on, so each
        // press gives exactly one step.
        controller.getSoundPlayerPanelByPlayerID(playerID).getPitchSlider().decreaseValueByMinorTickSpacing();
    }
}
