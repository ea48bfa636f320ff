package solvato;

/**
 * Applies the normalised volume of a freshly loaded track to the gain knob of its mixer channel.
 */
final class AutoVolumeTask implements Runnable {

    private LoadFileWorker owner;
    private int volume;

    AutoVolumeTask(LoadFileWorker owner, int volume) {
        this.owner = owner;
        this.volume = volume;
    }

    public final void run() {
        // Checked when the task runs, so the setting at that moment counts.
        if (owner.playerPanel.preferences.isVolumeNormalization()) {
            MixerPanel mixer = MixerPanel.getInstance();
            // Player 1 drives the left channel; any other player id drives the right one.
            AbstractSoundPanel channel = owner.playerPanel.getPlayerId() == 1 ? mixer.getLeftPanel() : mixer.getRightPanel();
            channel.getGainKnob().setValue(volume);
        }
    }
}
