/*
 * On a note-on message, flips the filter control of the addressed player's panel. Other commands,
 * such as the matching release, leave it alone.
 */
package com.solvato.midi.xponent;

import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

/**
 * SetLoopOutAction
 */
final class SetLoopOutAction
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
    SetLoopOutAction(final XponentController _controller)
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
        if (msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
        {
            // The toggle reads the current selection first, so the result depends on the panel's
            // state and not on the message data.
            SoundPlayerPanel spp = controller.getSoundPlayerPanelByPlayerID(playerID);
            spp.getFilterControl().setSelected(!spp.getFilterControl().isSelected());
        }
    }
}
