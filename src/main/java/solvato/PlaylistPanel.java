/*
 * Builds one player's playlist view with absolute positioning. It holds a table in a themed scroll
 * pane with drop and popup handling, add-file and add-directory buttons, an add-CD button where
 * the platform check allows it, and a single-tracks toggle. Position and sizes come from the skin,
 * where the x and y attribute names carry the host's player id. Chosen files go to the importer
 * through a task watched by a progress monitor, and chosen folders each get a thread. Items can
 * also be shuffled or exported.
 */
package solvato;

import com.bley.java.lang.SystemProperties_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.DirectoryFileChooser;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.OpenFileChooser;
import com.solvato.main.view.SaveFileChooser;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ProgressMonitor;

import org.jdom.Element;

/**
 * contains the playlist table and a toolbar
 * 
 */
public final class PlaylistPanel extends JPanel implements ActionListener {
	// Playlist Control Button Ids
	private final static String ID_SAVE = "soundplayer,playlist,b_save";

	/**
	 * The owning player panel; its player id selects the importer and the skin coordinates.
	 */
	SoundPlayerPanel host;
	/**
	 * The playlist item store: files chosen in the dialog are added into it, and saving exports
	 * its items.
	 */
	PlaylistImporter playlistModel;
	PlayListTable table;
	private JScrollPane tableScroll;
	/**
	 * Despite the names, this field holds the add-CD button, headerBar holds the add-file button
	 * and footerBar holds the add-directory button.
	 */
	private SkinnedButton controlBar;
	private SkinnedButton headerBar;
	private SkinnedButton footerBar;
	Logger log = Logger.getLogger(getClass().getName());

	SoundPlayerToggle singleTracksToggle;

	private PlaylistPopupAdapter mouseHandler;

	private SkinLoader skinManager = SkinLoader.getInstance();

	public PlaylistPanel(SoundPlayerPanel host) {
		new Dimension(355, 160);
		this.host = host;
		skinIndex = host.getPlayerId();
		// set layout
		this.setLayout(null);
		this.setOpaque(false);
		playlistModel = new PlaylistImporter(host.getPlayerId());
		table = new PlayListTable(host, this);
		tableScroll = new ThemedScrollPane(table);
		tableScroll.setDropTarget(new PlaylistDropTarget(tableScroll));
		mouseHandler = new PlaylistPopupAdapter(table);
		tableScroll.addMouseListener(mouseHandler);

		this.add(tableScroll);

		// Add Button toolbar
		headerBar = new AddFileButton(this);
		headerBar.setFocusable(false); // remove outline rectangle
		this.add(headerBar);

		footerBar = new AddDirButton(this);
		footerBar.setFocusable(false); // remove outline rectangle
		this.add(footerBar);

		controlBar = new AddCdButton(this);
		controlBar.setFocusable(false); // remove outline rectangle
		// The CD button is skipped only when running on macOS with an architecture value of 0;
		// every other combination adds it.
		if (!OS.isMacintosh() || SystemProperties_HC.getOSArchitecture() != 0)
			this.add(controlBar);

		singleTracksToggle = new TracksModeItemListener(this, this.host, "soundplayer,playlist,b_single_tracks", "single_tracks");
		// getSingleTracksToggle never returns null, because the toggle is created whether or not
		// it is shown.
		if (!NativeAudioPlayer.isFeatureAvailable(6)) {
			singleTracksToggle.loadSkin("dualsoundplayer/soundplayer/playlist/togglebutton[@id='single_tracks']");
			this.add(singleTracksToggle);
		}
		singleTracksToggle.setFocusable(false); // remove outline rectangle

		// initialize file chooser on the last used directory
		OpenFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());

		applySkin();
	}

	/**
	 * Reads the playlist element: the panel's x and y named with the player id, and a width and
	 * height used as fixed, minimum, maximum and preferred size. The table's settings are then
	 * read the same way, so player id 2 reads x2 and y2. A missing element or attribute throws
	 * into the catch, which logs it and leaves the remaining sizes unchanged.
	 */
	private void applySkin() {
		if (skinManager == null) {
			log.warning("No skin loaded!");
			return;
		}
		log.info("Skin Playlists...");
		String namespace = "dualsoundplayer,soundplayer,playlist";
		try {
			Element element = skinManager.getElement(namespace);

			Element eSettings = element.getChild("settings");
			setLocation(eSettings.getAttribute("x" + skinIndex).getIntValue(), eSettings.getAttribute("y" + skinIndex).getIntValue());
			int w = eSettings.getAttribute("width").getIntValue();
			int h = eSettings.getAttribute("height").getIntValue();
			Dimension dim = new Dimension(w, h);
			setSize(dim);
			setMinimumSize(dim);
			setMaximumSize(dim);
			setPreferredSize(dim);
			Element tableEl = element.getChild("table");

			Element tableSettings = tableEl.getChild("settings");
			Dimension tableDim = new Dimension(tableSettings.getAttribute("width").getIntValue(), tableSettings.getAttribute("height").getIntValue());
			table.setSize(tableDim);
			tableScroll.setSize(tableDim);
			table.setLocation(tableSettings.getAttribute("x" + skinIndex).getIntValue(), tableSettings.getAttribute("y" + skinIndex).getIntValue());
		} catch (Exception e) {
			log.log(Level.WARNING, "Skin is corrupt! Couldn't skin playlist. ->", e);
		}
		// This sits outside the try, so theme colours are applied even when the skin values fail.
		tableScroll.getViewport().setBackground(ViewTheme.tableBackground);
		if (ViewTheme.tableBorderColor == null) {
			tableScroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		} else {
			tableScroll.setBorder(BorderFactory.createLineBorder(ViewTheme.tableBorderColor));
		}
	}

	public final SoundPlayerToggle getSingleTracksToggle() {
		return this.singleTracksToggle;
	}

	public final PlaylistImporter getPlaylistModel() {
		return playlistModel;
	}

	public final PlaylistTable getTable() {
		return table;
	}

	public final SoundPlayerPanel getHost() {
		return host;
	}

	private int skinIndex;

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		String actionCmd = e.getActionCommand();

		if (actionCmd.equals(ID_SAVE)) {
			savePlaylist();
		}
	}

	public final void openCdDialog() {
		OpenCdDialog diag = new OpenCdDialog(table);
		diag.setVisible(true);
	}

	/**
	 * Lets the user pick several directories and starts one AddFileRunnable thread per directory,
	 * passing the chooser's recursive flag. The threads are not joined, so this returns while
	 * entries may still be loading. A null result adds nothing.
	 */
	public final void chooseAndAddFolders() {
		DirectoryFileChooser chooser = DirectoryFileChooser.getInstance();
		chooser.setMultiSelectionEnabled(true);
		File[] files = chooser.chooseFiles(MainWindow.getInstance());
		if (files != null) {
			for (File file : files) {
				Thread thread = new Thread(new AddFileRunnable(this, file, chooser.isRecursive()));
				thread.start();
			}
		}
	}

	public final PlaylistPopupAdapter getMouseHandler() {
		return mouseHandler;
	}

	/**
	 * Opens the chooser in the last used directory, for files only; a null result does nothing.
	 */
	public final void chooseAndAddFiles() {
		OpenFileChooser importFileChooser = OpenFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
		importFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		File[] files = importFileChooser.chooseFiles();
		if (files != null) {
			MainWindow.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			String msg = WidgetFactory.getInstance().createMessageNew("filearchive/table/progress_add");
			// $1 becomes the file count, so picking 12 files shows 12 in the monitor's message.
			msg = msg.replace("$1", String.valueOf(files.length));
			ProgressMonitor progressDialog = new ProgressMonitor(MainWindow.getInstance(), msg, "", 0, 100);
			progressDialog.setMillisToPopup(1);
			AddFilesTask task = new AddFilesTask(progressDialog, playlistModel, files, true);
			// The listener receives the monitor so that the task's property changes can drive it.
			task.addPropertyChangeListener(new TaskProgressListener(this, progressDialog));
			task.execute();
			MainWindow.getInstance().setCursor(Cursor.getDefaultCursor());
		}
	}

	public final void applyHiddenColumns() {
		table.applyHiddenColumns();
	}

	/**
	 * writes a m3u playlist file from current playlist content
	 */
	public final void savePlaylist() {
		SaveFileChooser chooser = SaveFileChooser.getInstance();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		File selectedFile = chooser.chooseFile();
		if (selectedFile != null) {
			try {
				// The directory is stored before exporting, so it is remembered even if the export
				// then fails.
				SystemPreferences.getInstance().setLastSaveDirectory(selectedFile);
				PlaylistExporter exporter = new PlaylistExporter();
				exporter.export(playlistModel.getItems(), selectedFile, 0);
			} catch (IOException ex) {
				log.log(Level.WARNING, "Error while saving playlist (m3u)", ex);
			}
		}
	}

	public final void saveHiddenColumns() {
		table.saveHiddenColumns();
	}

	/**
	 * Puts the table's items in random order and clears the model's filter. It then re-adds the
	 * items one by one in the new order and fires one full data change for the view.
	 */
	public final void shuffle() {
		ArrayList<ArchiveEntry> list = table.getItems();
		Collections.shuffle(list);

		((PlaylistTableModel) table.getModel()).getFilter().clear();

		Iterator<ArchiveEntry> iter = list.iterator();
		while (iter.hasNext()) {
			table.addItem(iter.next());
		}
		((PlaylistTableModel) table.getModel()).fireTableDataChanged();
	}

	@Override
	public final void updateUI() {
		if (this.skinManager != null) {
			applySkin();
		}
	}
}
