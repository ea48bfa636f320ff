/*
 * Drives backward searching for one player by starting or stopping that player's timer in the
 * controller's searchBackwardTimers array. Searching therefore runs from a note-on until the next
 * message of any other command.
 */
package com.solvato.midi.xponent;

import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * SearchBackwardAction
 */
final class SearchBackwardAction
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
    SearchBackwardAction(final XponentController _controller)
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
        controller.getCachedSoundPlayerPanel(playerID);
        // Note on starts the search timer, anything else stops it.
        if ((msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus))
        {
            // The array is indexed by playerID - 1, so player 1 uses slot 0 and player 2 uses slot
            // 1. Only a stopped timer is started, so a repeated note-on does not start it a second
            // time.
            if (!controller.searchBackwardTimers[playerID - 1].isRunning())
            {
                controller.searchBackwardTimers[playerID - 1].start();
            }
        }
        else
        {
            if (controller.searchBackwardTimers[playerID - 1] != null)
            {
                if (controller.searchBackwardTimers[playerID - 1].isRunning())
                {
                    controller.searchBackwardTimers[playerID - 1].stop();
                }
            }
        }
    }
}
