package com.solvato.midi.xponent;

import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * SearchForwardAction: note on starts the forward search, anything else stops it.
 */
final class SearchForwardAction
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
    SearchForwardAction(final XponentController _controller)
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
            // The timers are indexed by playerID - 1, so only players 1 and 2 are valid. A
            // repeated note on while the timer runs does not restart it.
            if (!controller.searchForwardTimers[playerID - 1].isRunning())
            {
                // The timer keeps searching until a later message stops it. The key map binds both
                // note on and note off of this button here.
                controller.searchForwardTimers[playerID - 1].start();
            }
        }
        else
        {
            if (controller.searchForwardTimers[playerID - 1] != null)
            {
                if (controller.searchForwardTimers[playerID - 1].isRunning())
                {
                    controller.searchForwardTimers[playerID - 1].stop();
                }
            }
        }
    }
}
