/*
 * Keeps a caption label in step with a percent slider on each change, e.g. prefix Volume and value
 * 40 give "Volume: 40 %".
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PercentLabelListener implements ChangeListener
{
    private CaptionLabel label;
    
    private PercentSlider slider;

    private String prefix;
    
    PercentLabelListener(PercentSlider slider, CaptionLabel label, String prefix)
    {
        this.slider	= slider;
        this.label	= label;
        this.prefix	= prefix;
    }

    public void stateChanged(ChangeEvent e)
    {
        label.setText(prefix + ": " + slider.getValue() + " %");
    }
}
