/*
 * MIDI action that appends the entries selected in the file archive table to the playlist table of
 * the deck the mapper has in focus. The MIDI message and player id are not read.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * Adds the entries selected in the file archive to the playlist of the focused deck.
 */
final class AddFileArchiveFileToPlaylistAction extends OverridableAction {

    private MidiConsoleMapper owner;

    AddFileArchiveFileToPlaylistAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerID) {
        ArchiveEntry[] entries = FileArchivePanel.getInstance().getTable().getSelectedFiles();
        PlaylistTable playlist = owner.getFocusedSoundPlayerPanel().getSongControl().getTable();
        for (int i = 0; i < entries.length; i++) {
            // Entries that are not already ArchiveFileEntry objects are converted with
            // fromArchiveItem before they are added.
            if (entries[i] instanceof ArchiveFileEntry) {
                playlist.addTrack((ArchiveFileEntry) entries[i]);
            } else {
                playlist.addTrack(ArchiveFileEntry.fromArchiveItem(entries[i]));
            }
        }
        // The playlist is reloaded once, after all entries are added, not once per track.
        playlist.reloadTracks();
    }
}
