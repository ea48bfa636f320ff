/*
 * Runnable that programmatically clicks the sound player panel's cue button.
 */
package solvato;

final class SoundPlayerButtonClick implements Runnable {
    private OpenArchiveGroupAction panel;

    SoundPlayerButtonClick(OpenArchiveGroupAction owner) {
        this.panel = owner;
    }

    @Override
    public final void run() {
        this.panel.owner.getSoundPlayerPanel().getCueButton().doClick();
    }
}
