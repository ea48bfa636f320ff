/*
 * Moves the addressed player's pitch slider up by one minor tick per message. The command and data
 * are not checked, so every event routed here counts as one step.
 */
package com.solvato.midi.xponent;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * PitchValueUpAction
 */
final class PitchValueUpAction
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
    PitchValueUpAction(final XponentController _controller)
    {
        super();
        controller = _controller;
    }
    
    /**
     * @param msg MidiShortMessage
     * @param playerID int
     */
    @Override
    public final void actionPerformed(final MidiShortMessage msg, final int playerID)
    {
        controller.getSoundPlayerPanelByPlayerID(playerID).getPitchSlider().increaseValueByMinorTickSpacing();
    }
}
