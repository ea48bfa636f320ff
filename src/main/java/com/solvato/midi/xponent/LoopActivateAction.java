/*
 * Toggles the side bar of the addressed player's panel when the loop-activate control sends
 * note-on.
 */
package com.solvato.midi.xponent;

import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

/**
 * LoopActivateAction
 */
final class LoopActivateAction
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
    LoopActivateAction(final XponentController _controller)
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
        // Only note-on counts, so a press followed by its release gives one toggle, not two. Every
        // other command is ignored.
        if (msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
        {
            SoundPlayerPanel spp = controller.getSoundPlayerPanelByPlayerID(playerID);
            // The side bar's new state is the inverse of its current one, so it keeps its state
            // between presses.
            spp.getSideBar().setSelected(!spp.getSideBar().isSelected());
        }
    }
}
