package com.solvato.midi.xponent;

import solvato.MixerPanel;
import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.VolumeSlider;

/**
 * Volume MIDI action class.
 */
final class VolumeAction
    extends OverridableAction
{
    /**
     * CONSTRUCTOR:
     * @param _controller the controller
     */
    VolumeAction(final XponentController _controller)
    {
    }
    
    /**
     * Overrides: actionPerformed
     * @param msg msg
     * @param playerID playerID
     */
    @Override
    public final void actionPerformed(final MidiShortMessage msg, final int playerID)
    {
        int data = msg.getData2();
        VolumeSlider volumeFader = null;
        // Any player ID other than 1 drives the right panel.
        if (playerID == 1)
        {
            volumeFader = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
        }
        else
        {
            volumeFader = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
        }
        // Scale the 7-bit MIDI value to the slider range.
        double value = (data * 10000.0d) / 128.0d;
        // Example: data 64 gives 5000.0, and the top value 127 gives 9921.875, so 10000 is never
        // reached.
        volumeFader.setValue(value);
    }
}
