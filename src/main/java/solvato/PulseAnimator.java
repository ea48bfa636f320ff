/*
 * Background loop that moves the screen's first composite alpha up and down between 0 and 0.5,
 * repainting after each step, until it is cancelled.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class PulseAnimator extends SwingWorker {

    private LcdScreen pulse;
    /**
     * Starts as false, so an alpha that begins between the bounds fades down first.
     */
    private boolean increasing = false;

    PulseAnimator(LcdScreen pulse) {
        super();
        this.pulse = pulse;
    }

    protected final Object doInBackground() throws InterruptedException {
        while (!isCancelled()) {

            // Each end of the range holds for an extra 200 ms before the direction flips; only
            // this sleep swallows an interruption, while the others end the loop by throwing.
            if (pulse.compositeAlpha[0] >= 0.5) {
                increasing = false;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex){
                        // ignore
                }
            } else if (pulse.compositeAlpha[0] <= 0.0F) {
                increasing = true;
                Thread.sleep(200);
            }

            if (increasing) {
                pulse.compositeAlpha[0] = pulse.compositeAlpha[0] + 0.080F;
            } else {
                pulse.compositeAlpha[0] = pulse.compositeAlpha[0] - 0.080F;
            }

            // From 0.48, one step gives 0.56, which is stored as 0.5.
            if (pulse.compositeAlpha[0] < 0.0F) {
                pulse.compositeAlpha[0] = 0.0F;
            } else if (pulse.compositeAlpha[0] > 0.5F) {
                pulse.compositeAlpha[0] = 0.5F;
            }
            pulse.repaint();
            final int sleepTime = 50;
            Thread.sleep(sleepTime);
        }
        return null;
    }
}
