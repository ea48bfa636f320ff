/*
 * Routes a jogwheel message for one player to one of two controller behaviours, chosen from that
 * player's panel state when the message arrives.
 */
package com.solvato.midi.xponent;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

/**
 * JogwheelAction
 */
final class JogwheelAction
    extends OverridableAction
{
    /**
     * Controller.
     */
    private XponentController controller;
    
    /**
     * CONSTRUCTOR:
     *
     * @param _controller the controller
     */
    JogwheelAction(final XponentController _controller)
    {
        super();
        controller = _controller;
    }
    
    /**
     * Overrides: actionPerformed
     *
     * @param msg MidiShortMessage
     * @param playerID int
     */
    @Override
    public final void actionPerformed(final MidiShortMessage msg, final int playerID)
    {
        SoundPlayerPanel spp = controller.getSoundPlayerPanelByPlayerID(playerID);
        // A playing, unpaused deck bends pitch, while a stopped or paused deck steps frames, so
        // the same wheel turn does different things.
        if (spp.isPlaying() && !spp.getPlayer().isPaused())
        {
            controller.jogwheelForPitching(playerID, msg);
        }
        else
        {
            controller.jogwheelForFrameSearching(playerID, msg);
        }
    }
}
