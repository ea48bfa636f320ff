package com.solvato.midi.xponent;

import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

/**
 * SetLoopInAction: sets the loop in point of the deck.
 */
final class SetLoopInAction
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
    SetLoopInAction(final XponentController _controller)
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
        // Only note on acts. Any release message is ignored.
        if (msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
        {
            SoundPlayerPanel spp = controller.getSoundPlayerPanelByPlayerID(playerID);
            spp.getEchoControl().setSelected(!spp.getEchoControl().isSelected());
        }
    }
}
