/*
 * Runnable that later applies a stored MIDI value to a knob through its applyMode scaling.
 */
package solvato;

final class DeferredValueSetter implements Runnable {
    private BoundedSlider knob;
    private int newVal;

    DeferredValueSetter(ShowPlayerDialogAction owner, BoundedSlider k, int value) {
        this.knob = k;
        this.newVal = value;
    }

    @Override
    public final void run() {
        this.knob.applyMode(this.newVal);
    }
}
