/*
 * Runnable that loads one archive entry into the deck with the given player ID. It looks up that
 * player's panel, adds the entry to the panel's playlist table, hands the file to the panel's
 * asynchronous loader and then reloads the table's tracks.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;

/**
 * Load a File to a Player (decks).
 */
final class LoadItemTask implements Runnable {
    private MidiConsoleMapper controller;
    private int playerId;
    private ArchiveEntry item;

    LoadItemTask(MidiConsoleMapper controller, int playerId, ArchiveEntry item) {
        this.controller = controller;
        this.playerId = playerId;
        this.item = item;
    }

    public final void run() {
        final SoundPlayerPanel panel = this.controller.getSoundPlayerPanelByPlayerID(this.playerId);
        PlaylistTable table = panel.getSongControl().getTable();

        table.addItem(this.item);
        panel.loadFileAsync( ArchiveFileEntry.fromArchiveItem(this.item) );
        table.reloadTracks();
    }


}
