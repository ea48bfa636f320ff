/*
 * Declares, without implementing, what the player needs from a playlist table: adding, inserting,
 * importing, removing, reordering and deleting tracks, reading the current, next, previous and
 * selected tracks, computing replay gain and BPM, and reaching the owning panels, table model and
 * mouse handler. Tracks are ArchiveFileEntry objects, while addItem, updateItem and setItemVolume
 * take ArchiveEntry.
 */
package solvato;

import java.io.File;
import java.util.ArrayList;

import com.solvato.widgets.filearchive.ArchiveEntry;

public abstract class PlaylistTable extends WrapNavigableTable {
	public abstract void importFiles(File file, boolean applyModifica);

	public abstract void setItemVolume(ArchiveEntry entry, float volume);

	public abstract void addItem(ArchiveEntry item);

	public abstract void addTrack(ArchiveFileEntry track);

	public abstract void insertTrack(ArchiveFileEntry track, int i);

	public abstract void calculateReplayGain();

	public abstract void selectAllTracks();

	public abstract void updateItem(ArchiveEntry item);

	public abstract void requestTableFocus();

	public abstract void removeTrack(ArchiveFileEntry track);

	public abstract void deleteSelected();

	/**
	 * Both list getters return a raw ArrayList, so callers cast each element themselves.
	 */
	public abstract ArrayList getItems();

	public abstract ArchiveFileEntry getTrack(int index);

	/**
	 * TableMouseHandler sets this true on a left-button press and false on a left-button release.
	 */
	public abstract void setDragging(boolean bDragging);

	public abstract TableMouseHandler getMouseHandler();

	public abstract ArchiveFileEntry getNextTrack();

	public abstract PlaylistPanel getPlaylistPanel();

	public abstract int getCurrentFileRow();

	public abstract int getViewRowBefore(int row);

	public abstract ArchiveFileEntry getPreviousTrack();

	public abstract ArchiveFileEntry getTrackAtSelectedRow();

	public abstract ArchiveFileEntry[] getSelectedTracks();

	public abstract ArrayList getSelectedTrackList();

	public abstract SoundPlayerPanel getSoundPlayerPanel();

	public abstract PlaylistTableModel getPlaylistTableModel();

	public abstract int indexOfTrack(ArchiveFileEntry track);

	public abstract void removeSelectedTracks();

	public abstract void scrollToAndSelectLastRow();

	public abstract void reloadTracks();

	public abstract void moveSelectedTrackDown();

	public abstract void moveSelectedTrackUp();

	public abstract void calculateBpm();
}
