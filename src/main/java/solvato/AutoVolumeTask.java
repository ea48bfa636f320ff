package solvato;

/**
 * Applies the normalised volume of a freshly loaded track to the gain of its deck.
 */
final class AutoVolumeTask implements Runnable {

    private LoadFileWorker owner;
    private int volume;

    AutoVolumeTask(LoadFileWorker owner, int volume) {
        this.owner = owner;
        this.volume = volume;
    }

    public final void run() {
        if (owner.playerPanel.preferences.isVolumeNormalization()) {
            owner.playerPanel.getGainSlider().setValue(volume);
        }
    }
}
