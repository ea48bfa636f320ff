/*
 * A right-button click resets the audio setup panel's DSP buffer count slider to the value that
 * getAudioDSPBufferCount(true) returns from the preferences.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class ValueResetMouseAdapter extends MouseAdapter

{

    private AudioSetupPanel owner;

    ValueResetMouseAdapter(AudioSetupPanel p_owner)
    {
        owner				= p_owner;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            owner.dspBufferCountSlider.setValue(owner.preferences.getAudioDSPBufferCount(true));
        }
    }
}
