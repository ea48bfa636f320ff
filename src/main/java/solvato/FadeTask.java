/*
 * A background worker that moves a fader's right slider either down to a mute floor or up to its
 * stored rightValue. It steps at most 1000 units every 30 ms and fires a "done" property change
 * when finished or cancelled.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class FadeTask extends SwingWorker {
    private FaderBase target;
    private boolean fadeDown;

    FadeTask(FaderBase target, boolean fadeDown) {
        this.target = target;
        this.fadeDown = fadeDown;
    }

    @Override
    protected Object doInBackground() throws Exception {
        if (fadeDown) {
            // The floor is level times 100. For example, a slider at 3500 with a floor of 500 goes
            // to 2500, then 1500, then snaps to 500, because the remaining 1000 is not above 1000.
            double mute = target.level * 100;
            while (target.rightSlider.getValueDouble() > mute) {
                if (isCancelled()) {
                    break;
                }
                if (target.rightSlider.getValueDouble() - mute > 1000) {
                    target.rightSlider.setValue(target.rightSlider.getValueDouble() - 1000);
                } else {
                    target.rightSlider.setValue(mute);
                }
                Thread.sleep(30);
            }
        } else {
            // The fade up ends with an exact snap to rightValue, so no step overshoots it.
            while (target.rightSlider.getValueDouble() < target.rightValue) {
                if (isCancelled()) {
                    break;
                }
                if (target.rightValue - target.rightSlider.getValueDouble() > 1000) {
                    target.rightSlider.setValue(target.rightSlider.getValueDouble() + 1000);
                } else {
                    target.rightSlider.setValue(target.rightValue);
                }
                Thread.sleep(30);
            }
        }
        return "Fading done";
    }

    @Override
    protected void done() {
        this.firePropertyChange("done", false, true);
    }
}
