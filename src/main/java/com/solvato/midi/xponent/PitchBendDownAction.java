package com.solvato.midi.xponent;

import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;

/**
 * PitchBendDownAction: bends the pitch down while the button is held, restores it on release.
 */
final class PitchBendDownAction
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
    PitchBendDownAction(final XponentController _controller)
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
        // Note on starts the bend, anything else ends it.
        if (msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
        {
            // Only the command is checked. A note on with velocity 0, which MIDI treats as a
            // release, still starts the bend. The key map binds both note on and note off here.
            controller.getSoundPlayerPanelByPlayerID(playerID).getScratchControl().beginBend();
        }
        else
        {
            controller.getSoundPlayerPanelByPlayerID(playerID).getScratchControl().endBend();
        }
    }
}
