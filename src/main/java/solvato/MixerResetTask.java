/*
 * Runnable that refreshes the mixer's crossfader display from its current state.
 */
package solvato;

final class MixerResetTask implements Runnable {
    private MixerResetHandler owner;

    MixerResetTask(MixerResetHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.parent.mixer.getCrossfader().refresh();
    }
}
