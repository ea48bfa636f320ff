package com.solvato.midi.xponent;

import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * PlayAction
 */
final class PlayAction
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
    PlayAction(final XponentController _controller)
    {
        super();
        controller = _controller;
    }
    
    /**
     * Overrides: actionPerformed
     * @param msg MidiShortMessage
     * @param playerID int
     */
    @Override
    public final void actionPerformed(final MidiShortMessage msg, final int playerID)
    {
        // Clicks on every message and also sets the controller's cached panel to this player.
        controller.getCachedSoundPlayerPanel(playerID).getPlayButton().doClick();
    }
}
