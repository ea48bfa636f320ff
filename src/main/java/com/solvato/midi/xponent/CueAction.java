package com.solvato.midi.xponent;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * CueAction: clicks the cue button of the deck.
 */
final class CueAction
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
    CueAction(final XponentController _controller)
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
        // Clicks on every message, press and release alike, since the value byte is not tested.
        controller.getCachedSoundPlayerPanel(playerID).getCueButton().doClick();
    }
}
