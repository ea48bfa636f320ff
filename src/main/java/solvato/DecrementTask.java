/*
 * Runnable that lowers the pitch slider of the player with the given id by one minor tick step.
 */
package solvato;

final class DecrementTask implements Runnable {
    private MidiConsoleMapper owner;
    private int playerId;

    DecrementTask(MidiConsoleMapper owner, int playerId) {
        this.owner = owner;
        this.playerId = playerId;
    }

    @Override
    public final void run() {
        SoundPlayerPanel owningPlayerPanel = this.owner.getSoundPlayerPanelByPlayerID(playerId);
        owningPlayerPanel.getPitchSlider().decreaseValueByMinorTickSpacing();
    }
}
