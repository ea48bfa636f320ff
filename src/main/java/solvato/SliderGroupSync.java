/*
 * Makes the master equalizer slider move all band sliders together by the master's change. The
 * last master value is kept in bandIndex.
 */
package solvato;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderGroupSync implements ChangeListener {
    private MasterEqualizerPanel fader;

    SliderGroupSync(MasterEqualizerPanel owner) {
        this.fader = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        int value = this.fader.masterSlider.getValue();
        // Example: if the master moves from 0 to 3, delta is 3 and every band rises by 3.
        int delta = value - this.fader.bandIndex;
        // shift every band by the master slider's change
        for (MasterEqSlider band : (ArrayList<MasterEqSlider>) this.fader.bandSliders) {
            band.setValue(band.getValue() + delta);
        }
        this.fader.bandIndex = value;
    }
}
