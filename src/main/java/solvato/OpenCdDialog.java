/*
 * Lets the user pick a CD drive, see the disc's artist, title, length and genre, and copy selected
 * tracks into either the playlist table given to the constructor or a file archive group. The
 * combo model, item listener, track table, button listeners and background tasks all receive this
 * dialog. loadCurrentCd fills currentCdRef from the first player for the chosen drive, and
 * updateCdInfo and addTracksAndClose read that disc. Showing or hiding the dialog starts the drive
 * selection on a separate thread.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.KeyBlacklistChecker;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchiveNode;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTree;
import com.solvato.widgets.filearchive.FileArchiveTreeModel;

import info.clearthought.layout.TableLayout;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingworker.SwingWorker;

/**
 * The "Open CD" dialog.
 */
public final class OpenCdDialog extends JDialog
{
	private JPanel contentPanel;

	SystemPreferences preferences = SystemPreferences.getInstance();

	/**
	 * List of discovered CD drives
	 */
	Vector discs;

	/**
	 * CD device selection combo
	 */
	AntialiasedComboBox deviceCombo;

	/**
	 * Reference to the currently selected CD and its songs, if any.
	 */
	CddbDisc currentCdRef;

	/**
	 * Reference to the currently selected CD Drive (CdDrive)
	 */
	CdDrive cdDrive;

	/**
	 * Track list
	 */
	MixerTable trackList;

	CaptionLabel artistLabel, titleLabel, lengthLabel, yearLabel, genreLabel;

	/**
	 * Reference to a playlist table instance.
	 */
	private PlaylistTable playlistTable;

	/**
	 * Reference to the message resource manager
	 */
	private WidgetFactory messages;

	/**
	 * Constructor
	 *
	 * @param playlistTable may be null.
	 */
	public OpenCdDialog(PlaylistTable playlistTable)
	{
		super(MainWindow.getInstance());
		messages = WidgetFactory.getInstance();
		this.playlistTable = playlistTable;
		contentPanel = new JPanel();
		setTitle(messages.createMessageNew("general/dialogs/opencd/txt[@id='frame_title']"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(50, 50, 500, 400);
		discs = ModelManager.getInstance().getDeviceList();

		// In TableLayout -1 fills and -2 takes the preferred size: an empty first row, preferred
		// rows for the selector and info panels, the track list taking the remaining height, and a
		// preferred button row.
		double[][] sz = {
				{-1},
				{0, -2, -2, -1, -2 }
		};

		TableLayout tl;
		contentPanel.setLayout(tl = new TableLayout(sz));
		tl.setVGap(10);
		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// ----------------
		{
			// CD selector panel
			double[][] sz2 = {
					{-1},
					{-1}
			};

			JPanel selectorPanel = new JPanel(new TableLayout(sz2));
			selectorPanel.setBorder(BorderFactory.createTitledBorder(messages.createMessageNew("general/dialogs/opencd/txt[@id='cd_device']")));

			deviceCombo = new AntialiasedComboBox();
			deviceCombo.setModel(new CdDeviceComboModel(this));
			deviceCombo.addItemListener(new CdDeviceItemListener(this));
			selectorPanel.add(deviceCombo, "0,0");

			contentPanel.add(selectorPanel, "0,1");
		}
		// ----------------


		// ----------------
		{
			// CD info panel
			double[][] sz2 = {
					{-2, 10, -1},
					{-2, -2, -2, -2, -2}
			};

			JPanel infoPanel = new JPanel(new TableLayout(sz2));
			infoPanel.setBorder(BorderFactory.createTitledBorder(messages.createMessageNew("general/dialogs/opencd/txt[@id='cd_info']")));

			infoPanel.add(new CaptionLabel(messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']")), "0,0");
			infoPanel.add(artistLabel = new CaptionLabel(), "2,0");
			infoPanel.add(new CaptionLabel(messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']")), "0,1");
			infoPanel.add(titleLabel = new CaptionLabel(), "2,1");
			infoPanel.add(new CaptionLabel(messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']")), "0,2");
			infoPanel.add(lengthLabel = new CaptionLabel(), "2,2");
			// Year and genre captions use comma-separated keys with createMessage; the other
			// captions use path-style keys with createMessageNew.
			infoPanel.add(new CaptionLabel(messages.createMessage("soundplayer,playlist,id3tag,l_year")), "0,3");
			infoPanel.add(yearLabel = new CaptionLabel(), "2,3");
			infoPanel.add(new CaptionLabel(messages.createMessage("soundplayer,playlist,id3tag,l_genre")), "0,4");
			infoPanel.add(genreLabel = new CaptionLabel(), "2,4");

			contentPanel.add(infoPanel, "0,2");
		}
		// ----------------


		trackList = new MixerTable(this);
		contentPanel.add(new JScrollPane(trackList), "0,3");

		// button row
		JPanel buttonRow = new JPanel();

		// Refresh cd list button
		RepeatButton refreshButton = new RepeatButton(messages.createMessageNew("general/dialogs/opencd/button[@id='refresh']/label"));
		refreshButton.addActionListener(new CddbActionListener(this));
		buttonRow.add(refreshButton);

		// cddb groups button
		RepeatButton cddbGroupsButton = new RepeatButton(messages.createMessageNew("general/dialogs/opencd/button[@id='cddb']/label"));
		cddbGroupsButton.addActionListener(new ActionDelegate(this));
		buttonRow.add(cddbGroupsButton);

		// add tracks button
		RepeatButton addTracksButton = new RepeatButton(messages.createMessageNew("general/dialogs/opencd/button[@id='add_tracks']/label"));
		addTracksButton.addActionListener(new ReloadActionListener(this));
		buttonRow.add(addTracksButton);

		// cancel button
		RepeatButton cancelButton = new RepeatButton();
		SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
		cancelButton.addActionListener(new DisposeListener2(this));
		buttonRow.add(cancelButton);

		contentPanel.add(buttonRow, "0,4");
		setLocationRelativeTo(MainWindow.getInstance());
		getContentPane().add(contentPanel);
		pack();
	}

	/**
	 * Null until loadCurrentCd finds disc info, and null again whenever a later lookup finds none.
	 */
	public final CddbDisc getCurrentCd()
	{
		return currentCdRef;
	}

	/**
	 * Adds the selected tracks to the playlist or the file archive and closes the dialog.
	 */
	public final void addTracksAndClose()
	{
		FileArchiveNode group;

		// Tracks go to the group selected in the archive; if none is selected a new group is
		// added, named from the disc, for example artist A and title B give "A - B", so this
		// branch needs currentCdRef set.
		if (FileArchivePanel.getInstance().getSelectedGroup() != null)
		{
			group = FileArchivePanel.getInstance().getSelectedGroup();
		}
		else
		{
			String title = currentCdRef.getArtist() + " - " + currentCdRef.getTitle();
			group = new FileArchiveNode(title);

			// Add new group if none is selected
			FileArchivePanel.getInstance().addGroupAndSelect(null, group, false);
		}

		// Transfer data
		Track[] tracks = trackList.getSelectedItems();

		// Each selected track is resolved against the archive first and added to the default group
		// when not found; it then goes to the playlist when one was given, otherwise to the target
		// group. An empty selection skips the loop, but a new group may already have been created.
		for (int i = 0, n = tracks.length; i < n; i++)
		{
			Track track = tracks[i];

			boolean found;
			found = FileArchiveManager.getInstance().resolveEntry(track, true);

			if (!found)
			{
				FileArchiveManager.getInstance().addToDefaultGroup(track);
			}

			if (playlistTable != null)
			{
				playlistTable.addItem(track);
			}
			else
			{
				FileArchiveManager.getInstance().addFile(group, track);
			}
		}

		// After the loop the playlist is reloaded once, or the group's files are reloaded and,
		// when the archive still reports no selected group, the group's tree node is found,
		// selected and expanded.
		if (playlistTable != null)
		{
			playlistTable.reloadTracks();
		}
		else
		{
			// Update the JTree
			FileArchivePanel.getInstance().loadGroupFiles(group, false, false);

			if (FileArchivePanel.getInstance().getSelectedGroup() == null)
			{
				FileArchiveTree tree = FileArchivePanel.getInstance().getTree();
				FileArchiveTreeModel treeModel = (FileArchiveTreeModel) tree.getModel();
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
				DefaultMutableTreeNode theGroup;

				if ((theGroup = FileArchivePanel.getInstance().findNode(root, group)) != null)
				{
					TreePath path = new TreePath(theGroup.getPath());
					tree.setSelectionPath(path);
					tree.expandPath(path);
				}
			}
		}

		dispose();
	}

	/**
	 * Refreshes the CD list in the background.
	 */
	public final void refreshCdList()
	{
		// Both tasks start and this method returns at once without waiting for the scan.
		SwingWorker worker = new CdScanWorker(this);
		worker.execute();

		// Update keyblacklist
		KeyBlacklistChecker checker = new KeyBlacklistChecker();
		checker.execute();
	}

	/**
	 * Loads the current CD info
	 */
	public final void loadCurrentCd()
	{
		// The first player answers for whichever drive is chosen; this needs a non-empty player
		// list and a non-null cdDrive, and nothing here catches a failure.
		Player bigBoss = (Player) ModelManager.getInstance().getPlayers().get(0);
		currentCdRef = bigBoss.getCdInfo(cdDrive.getDevice());

		// On a null result the track table keeps its previous rows.
		if (currentCdRef != null)
			trackList.refreshData();
	}

	/**
	 * Overridden to start the CD drive selection.
	 *
	 * @param visible Visibility flag.
	 */
	@Override
	public final void setVisible(boolean visible)
	{
		// Every call, including hiding, starts a new thread for drive selection, running outside
		// the Swing event thread.
		super.setVisible(visible);

		// Run the cd drive selection in a separate thread
		Runnable r = new CdDeviceSelectTask(this);
		Thread t = new Thread(r);
		t.start();
	}

	/**
	 * Reloads the track list.
	 */
	void refreshTrackList()
	{
		trackList.refreshData();
	}

	/**
	 * Shows the details of the current CD in the info panel.
	 */
	void updateCdInfo()
	{
		artistLabel.setText(currentCdRef.getArtist());
		titleLabel.setText(currentCdRef.getTitle());
		yearLabel.setText(currentCdRef.getAlbum());

		// length in seconds, shown as minutes:seconds
		long length = currentCdRef.getDiscLength();
		// Example: a length of 2537 gives 42 minutes and 17 seconds, shown as " 42:17"; 6000 shows
		// as " 100:00" because %02d only pads.
		lengthLabel.setText(String.format(" %02d:%02d", Long.valueOf(length / 60L), Long.valueOf(length % 60L)));
		genreLabel.setText(currentCdRef.getGenre());
	}
}
