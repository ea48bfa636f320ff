/*
 * Right-click menu for a playlist table: its items come from a WidgetFactory description and
 * report to actionPerformed, which dispatches on the clicked component's name to edit tags,
 * analyse, remove, add, load, save, shuffle or spread selected tracks across the two decks. Every
 * command ends by hiding the menu and repainting the file archive table.
 */
package solvato;

import com.bley.java.lang.SystemProperties_HC;

import com.l2fprod.util.OS;

import com.solvato.main.view.MainWindow;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

public final class SoundPlayerPopupMenu extends PopupMenuBase implements
		ActionListener {

	private PlaylistTable playlist;

	private PlaylistTableModel tableModel;

	public SoundPlayerPopupMenu(PlaylistTable playlistTable) {
		Logger.getLogger(getClass().getName());

		this.playlist = playlistTable;

		this.tableModel = playlistTable.getPlaylistTableModel();

		WidgetFactory.getInstance().createJPopupMenu(
				"soundplayer,playlist,popupmenu", this, this);

		// Let's see if there is no professional version available
		if (!NativeAudioPlayer.isFeatureAvailable(3)) {

			// When the native player reports feature 3 as unavailable, the analyse and BPM items
			// stay in the menu but are disabled and get the edition name appended to their labels.
			WidgetFactory.getInstance().setMenuItemEnabled(this, "pl_analyze",
					false);

			// add text hint !
			JMenuItem edit = WidgetFactory.getInstance().getMenuItem(this,
					"pl_analyze");

			if (edit != null) {
				edit.setText(edit.getText() + " ("
						+ "SolvaTo Professional" + ")");
			}

			WidgetFactory.getInstance().setMenuItemEnabled(this, "pl_calc_bpm",
					false);

			// add text hint !
			edit = WidgetFactory.getInstance().getMenuItem(this, "pl_calc_bpm");

			if (edit != null) {
				edit.setText(edit.getText() + " ("
						+ "SolvaTo Professional" + ")");
			}
		}

		// On a Mac whose architecture code is 0 the CD item is hidden; that item must exist in the
		// menu description, as it is used here without a null check.
		if (OS.isMacintosh()
				&& (SystemProperties_HC.getOSArchitecture() == 0)) {

			JMenuItem item = WidgetFactory.getInstance().getMenuItem(this,
					"pl_add_cd");

			item.setVisible(false);
		}
	}

	public final void actionPerformed(ActionEvent event) {
		ArchiveFileEntry[] selected = null;

		Component comp = (Component) event.getSource();

		// Commands are matched on the source component's name, not on the event's action command,
		// so each item needs its name set and the source must be a Component.
		String command = comp.getName();

		if (command.equals("pl_edit")) {

			selected = this.playlist.getSelectedTracks();

			EditTagsDialog albumArtOverlay = EditTagsDialog.open(selected);

			albumArtOverlay.setVisible(true);

		} else if (command.equals("pl_analyze")) {

			this.playlist.calculateReplayGain();

		} else if (command.equals("pl_calc_bpm")) {

			this.playlist.calculateBpm();

		} else if (command.equals("pl_remove")) {

			this.playlist.removeSelectedTracks();

		} else if (command.equals("pl_remove_all")) {

			PlaylistTableModel model = this.tableModel;

			// Remove all works through the model's filter, clearing it, rather than through a
			// table method.
			model.getFilter().clear();

		} else if (command.equals("pl_delete")) {

			this.playlist.deleteSelected();

		} else if (command.equals("pl_add_files")) {

			this.playlist.getPlaylistPanel().chooseAndAddFolders();

		} else if (command.equals("pl_add_dir")) {

			this.playlist.getPlaylistPanel().chooseAndAddFiles();

		} else if (command.equals("pl_add_cd")) {

			this.playlist.getPlaylistPanel().openCdDialog();

		} else if (command.equals("pl_load")) {

			this.playlist.getSoundPlayerPanel().loadSelectedFile();

		} else if (command.equals("pl_save")) {

			this.playlist.getPlaylistPanel().savePlaylist();

		} else if (command.equals("spread_randomly")) {
			PlaylistPanel playlistPanel = this.playlist.getPlaylistPanel();

			SoundPlayerPanel leftPanel = MainWindow.getInstance().getMainView()
					.getPlayer1();

			SoundPlayerPanel rightPanel = MainWindow.getInstance()
					.getMainView().getPlayer2();

			PlaylistTable leftPlaylist = leftPanel.getSongControl()
					.getTable();
			PlaylistTable rightPlaylist = rightPanel.getSongControl()
					.getTable();

			ArrayList sourcePlaylistModel = playlistPanel.getTable()
					.getSelectedTrackList();

			// Row counts are read before any track moves, so a deck that was empty beforehand gets
			// its first track loaded once the spread is done.
			int leftDeckPlaylistRowCount = leftPlaylist.getPlaylistTableModel()
					.getRowCount();
			int rightDeckPlaylistRowCount = rightPlaylist.getPlaylistTableModel()
					.getRowCount();

			// Deck 0 means this playlist panel's table is the left deck's, so tracks move left to
			// right; otherwise they move right to left.
			int deckNr = leftPlaylist.equals(playlistPanel.getTable()) ? 0 : 1;

			Collections.shuffle(sourcePlaylistModel);

			Iterator it1 = sourcePlaylistModel.iterator();

			int counter = 0;

			while (it1.hasNext()) {
				ArchiveFileEntry track = (ArchiveFileEntry) it1.next();

				// Odd positions after shuffling move to the other deck: with five tracks,
				// positions 1 and 3 move and three stay, so the source keeps the extra one.
				if ((counter++ % 2) != 0) {
					if (deckNr == 0) {
						leftPlaylist.removeTrack(track);
						rightPlaylist.addTrack(track);
					} else {
						rightPlaylist.removeTrack(track);
						leftPlaylist.addTrack(track);
					}
				}
			}

			// Both tables reload only after all moves, so their rows reflect the final track
			// lists.
			leftPlaylist.reloadTracks();
			rightPlaylist.reloadTracks();

			if (leftDeckPlaylistRowCount == 0) {
				leftPanel.loadFileAsync(leftPlaylist.getTrack(0));
			}

			if (rightDeckPlaylistRowCount == 0) {
				rightPanel.loadFileAsync(rightPlaylist.getTrack(0));
			}

		} else if (command.equals("spread_equally")) {
			PlaylistPanel playlistPanel = this.playlist.getPlaylistPanel();

			SoundPlayerPanel leftPanel = MainWindow.getInstance().getMainView()
					.getPlayer1();

			SoundPlayerPanel rightPanel = MainWindow.getInstance()
					.getMainView().getPlayer2();

			ArchiveFileEntry[] selectedTracks = playlistPanel.getTable()
					.getSelectedTracks();

			PlaylistTable leftPlaylist = leftPanel.getSongControl()
					.getTable();
			PlaylistTable rightPlaylist = rightPanel.getSongControl()
					.getTable();

			int leftDeckPlaylistRowCount = leftPlaylist.getPlaylistTableModel()
					.getRowCount();
			int rightDeckPlaylistRowCount = rightPlaylist.getPlaylistTableModel()
					.getRowCount();

			int deckNr = leftPlaylist.equals(playlistPanel.getTable()) ? 0 : 1;

			for (int i = 0; i < selectedTracks.length; i++) {
				ArchiveFileEntry track = selectedTracks[i];

				// Same split but in selection order: with four selected tracks, the second and
				// fourth (indices 1 and 3) move to the other deck.
				if ((i % 2) != 0) {
					if (deckNr == 0) {
						leftPlaylist.removeTrack(track);
						rightPlaylist.addTrack(track);
					} else {
						rightPlaylist.removeTrack(track);
						leftPlaylist.addTrack(track);
					}
				}
			}

			leftPlaylist.reloadTracks();
			rightPlaylist.reloadTracks();

			if (leftDeckPlaylistRowCount == 0) {
				leftPanel.loadFileAsync(leftPlaylist.getTrack(0));
			}

			if (rightDeckPlaylistRowCount == 0) {
				rightPanel.loadFileAsync(rightPlaylist.getTrack(0));
			}

		} else if (command.equals("pl_shuffle")) {
			this.playlist.getPlaylistPanel().shuffle();

		} else if (command.equals("select_all")) {
			this.playlist.selectAll();
		}

		// Reached after every command, including names that match no branch.
		setVisible(false);

		FileArchivePanel archivePanel = FileArchivePanel.getInstance();

		FileArchiveTable table = archivePanel.getTable();

		table.repaint();
	}
}
