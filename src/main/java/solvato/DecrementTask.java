package solvato;

final class DecrementTask implements Runnable {
    private VolumeDownHandler owner;
    private int playerId;

    DecrementTask(VolumeDownHandler owner, int playerId) {
        this.owner = owner;
        this.playerId = playerId;
    }

    @Override
    public final void run() {
        SoundPlayerPanel owningPlayerPanel = this.owner.owner.getSoundPlayerPanelByPlayerID(playerId);
        owningPlayerPanel.getVolumeSlider().decreaseValueByMinorTickSpacing();
    }
}
