/*
 * Toggles the monitor button on the mixer's left panel for player 1 or its right panel for player
 * 2, acting only on note-on messages.
 */
package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiKeyMap;
import solvato.MidiShortMessage;
import solvato.MonitorToggleButton;
import solvato.OverridableAction;

/**
 * MonitorSwitchAction
 */
final class MonitorSwitchAction
    extends OverridableAction
{
    /**
     * CONSTRUCTOR:
     *
     * @param _controller _controller
     */
    MonitorSwitchAction(final XponentController _controller)
    {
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
        // Releases and other commands fall through, so each press flips the monitor once.
        if (msg.getMessage().getCommand() == MidiKeyMap.noteOnStatus)
        {
            MonitorToggleButton mtb = null;
            // A player ID other than 1 or 2 changes nothing. The controller argument is not
            // stored; the mixer is reached through MixerPanel.getInstance().
            if (playerID == 1)
            {
                mtb = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
                mtb.setSelected(!mtb.isSelected());
            }
            else if (playerID == 2)
            {
                mtb = MixerPanel.getInstance().getRightPanel().getMonitorButton();
                mtb.setSelected(!mtb.isSelected());
            }
        }
    }
}
