/*
 * Flips the cutoff toggle on the mixer's left panel for player 1 or its right panel for player 2.
 * It does this on every message routed here, whatever the command or data value.
 */
package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerToggle;

/**
 * CutoffONOFFAction
 */
final class CutoffOnOffAction
    extends OverridableAction
{
    /**
     * CONSTRUCTOR:
     *
     * @param controller controller
     */
    CutoffOnOffAction(final XponentController controller)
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
        msg.getData2();
        SoundPlayerToggle effectsCutoffOnOffButton = null;
        // A player ID other than 1 or 2 leaves the button null, so the message is ignored.
        if (playerID == 1)
        {
            effectsCutoffOnOffButton = MixerPanel.getInstance().getLeftPanel().getCutoffButton();
        }
        else if (playerID == 2)
        {
            effectsCutoffOnOffButton = MixerPanel.getInstance().getRightPanel().getCutoffButton();
        }
        // The new state is the inverse of the current selection, so the result depends on the
        // button and not on the message.
        if (effectsCutoffOnOffButton != null)
        {
            // Toggle
            effectsCutoffOnOffButton.setSelected(!effectsCutoffOnOffButton.isSelected());
        }
    }
}
