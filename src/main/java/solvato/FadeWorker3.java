/*
 * Background task that moves the owner's rightVolume control toward a target in steps of 1000, one
 * step every 30 ms. When fading out the target is playOverVolume, and when fading in it is
 * savedRightVolume. It reads and writes the owner's fields directly, so changing them mid-fade
 * moves the target, and the loop stops early once the task is cancelled.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Background worker performing the fading in and fading out, using SwingWorker.
 */
final class FadeWorker3 extends SwingWorker {
    /**
     * True for fading out, false if fading in
     **/
    private boolean fadeOut;
    /**
     * Reference to SamplePlayerPanel for accessing properties.
     **/
    private SamplePlayerPanel2 owner;

    FadeWorker3(final SamplePlayerPanel2 theOwner, final boolean doFadeOut) {
        owner = theOwner;
        fadeOut = doFadeOut;
    }

    protected final Object doInBackground() throws Exception {
        if (fadeOut) {
            while (owner.rightVolume.getValueDouble() > owner.playOverVolume && !isCancelled()) {

                // The last step is clamped to the target; fading from 2500 toward 0 gives 1500,
                // 500 and then 0 rather than -500, which also ends the loop.
                if ((owner.rightVolume.getValueDouble() - owner.playOverVolume) > 1000) {
                    owner.rightVolume.setValue(owner.rightVolume.getValueDouble() - 1000);
                } else {
                    owner.rightVolume.setValue(owner.playOverVolume);
                }
                Thread.sleep(30);
            }
        } else {
            while (owner.rightVolume.getValueDouble() < owner.savedRightVolume && !isCancelled()) {

                if ((owner.savedRightVolume - owner.rightVolume.getValueDouble()) > 1000) {
                    owner.rightVolume.setValue(owner.rightVolume.getValueDouble() + 1000);
                } else {
                    owner.rightVolume.setValue(owner.savedRightVolume);
                }
                Thread.sleep(30);
            }
        }

        return "Fading done";
    }

    @Override
    protected final void done() {
        // Fires a "done" property change, whether the fade finished or was cancelled, so listeners
        // learn that the worker has stopped.
        firePropertyChange("done", false, true);
    }

}
