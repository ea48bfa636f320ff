/*
 * Change listener that rewrites the DSP buffer count label as the prefix, a colon and the slider
 * value, for example "Buffers: 4".
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderLabelUpdater2
    implements ChangeListener
{
    SliderLabelUpdater2(AudioSetupPanel audiosetuppanel, String s)
    {
        panel = audiosetuppanel;
        labelPrefix = s;
    }

    public final void stateChanged(ChangeEvent changeevent)
    {
        // The value is read from the panel's slider, not from the event source, so the listener
        // shows that slider whatever it is attached to.
        panel.dspBufferCountLabel.setText(labelPrefix + ": " + String.valueOf(panel.dspBufferCountSlider.getValue()));
    }

    private String labelPrefix;
    private AudioSetupPanel panel;
}
