/*
 * On each change event, sets the owner panel's stream buffer size label to the fixed prefix
 * followed by the slider's current value, such as Size: 8 for a value of 8.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderLabelUpdater implements ChangeListener {

    private String labelText;
    private AudioSetupPanel sliderOwner;

    SliderLabelUpdater(AudioSetupPanel owner, String text) {
        this.sliderOwner = owner;
        this.labelText = text;
    }

    public final void stateChanged(ChangeEvent event) {
        this.sliderOwner.streamBufferSizeLabel.setText(this.labelText + ": "
                + this.sliderOwner.streamBufferSizeSlider.getValue());
    }

}
