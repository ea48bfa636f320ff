/*
 * Builds and shows a window for choosing iTunes playlists to import. The constructor lays out a
 * label, a scrolling list area and import and cancel buttons, and opens the window once everything
 * is added. Static helpers work on the shared package fields. loadLibrary fills iTunesManager,
 * createPlaylistList wraps the library's playlists into PlaylistEntry items kept in playlists, and
 * importSelectedPlaylists collects the checked items, starts a background import with a progress
 * dialog and disposes the window. closeDialog and cancel both just dispose the window.
 */
package solvato;

import com.solvato.itunes2java.IPlayList;
import com.solvato.itunes2java.ITunesManager;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * Creates a panel to choose a playlist from by displaying
 * all playlists loaded from iTunes.
 */
public final class PlaylistChooserPanel extends JPanel {
	AppFrame dialog;
	ITunesManager iTunesManager;
    JList playlistList;
    Vector playlists;
    private WidgetFactory localizer;

    /**
     *Creates a dialog for choosing a iTunes playlist.
     */
    public PlaylistChooserPanel() {
        super();
    	Logger log = Logger.getLogger(getClass().getName());
        this.localizer = WidgetFactory.getInstance();
        this.dialog = new AppFrame(this.localizer.createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/title"));
        final ChooserWindowListener windowListener = new ChooserWindowListener(this);
        this.dialog.addWindowListener(windowListener);
        this.dialog.setSize(365, 330);
        this.dialog.setResizable(true);
        PlaylistChooserPanel chooser = this;

        // One filling column and three rows: the label at preferred size (-2 is
        // TableLayout.PREFERRED), the list filling the remaining height, and the button row at
        // preferred size.
        double[][] ds = {{TableLayout.FILL}, {-2, TableLayout.FILL, -2}};
        TableLayout layout = new TableLayout(ds);

        layout.setVGap(10);
        chooser.setLayout(layout);

        chooser.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JLabel label = new JLabel();
        chooser.localizer.updateJLabelNew(label, "filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/jlabel[@id='select_playlist']");
        // Constraints are "column,row", so the label goes in row 0, the list in row 1 and the
        // buttons in row 2.
        chooser.add(label, "0,0");

        SubPanelBuilder playlistPanel = new SubPanelBuilder(chooser);
        playlistPanel.setLayout(new GridLayout(1, 1));
        playlistPanel.startLoading();
        chooser.add(new JScrollPane(playlistPanel), "0,1");

        JPanel panel = new JPanel();
        chooser.add(panel, "0,2");

        RepeatButton importButton = new RepeatButton(chooser.localizer.createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/button[@id='import']/label"));
        importButton.addActionListener(new KeyMappingLoadListener(chooser));
        panel.add(importButton);

        RepeatButton cancelButton = new RepeatButton();
        chooser.localizer.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new ActionForwarder(chooser));
        panel.add(cancelButton);

        // The window is made visible only after all children are added, and
        // setLocationRelativeTo(null) centres it on the screen.
        this.dialog.add(this);
        this.dialog.setLocationRelativeTo(null);
        this.dialog.setVisible(true);
    }

    static void closeDialog(PlaylistChooserPanel chooser) {
        chooser.dialog.dispose();
    }

    /**
     * Loads the default iTunes library and reports failures to the user.
     */
    static void loadLibrary(PlaylistChooserPanel chooser) {
        chooser.iTunesManager = ITunesManager.getInstance();
        File libraryFile = chooser.iTunesManager.getDefaultITunesLibraryXMLFile();
        // A missing file is only reported; loading is still attempted, and a failure there shows a
        // second message.
        if (!libraryFile.exists()) {
            JOptionPane.showMessageDialog(chooser, "XML File nicht gefunden...");
        }
        // Must run before createPlaylistList, which reads the iTunesManager set here.
        boolean loaded = chooser.iTunesManager.loadITunesLibraryXML(libraryFile);
        if (!loaded) {
            JOptionPane.showMessageDialog(chooser, "Failed loading itunes library...");
        }
    }

    /**
     * Creates the list showing all playlists of the loaded library.
     */
    static JList createPlaylistList(PlaylistChooserPanel chooser) {
        Vector iTunesPlaylists = chooser.iTunesManager.getPlaylists();
        // The wrapped entries are kept in the field so the import step and the monitor dialog see
        // the same objects whose selection state the list changes.
        chooser.playlists = new Vector(iTunesPlaylists.size());
        for (Object entry : iTunesPlaylists) {
            PlaylistEntry item = new PlaylistEntry((IPlayList) entry);
            chooser.playlists.add(item);
        }
        JList list = new JList();
        list.addMouseListener(new PlaylistMouseListener(chooser, list));
        list.addKeyListener(new SpaceKeyListener2(chooser, list));
        // Mouse and space-key listeners are attached to the list; the renderer draws each
        // PlaylistEntry.
        list.setListData(chooser.playlists);
        list.setCellRenderer(new PlaylistCellRenderer());
        return list;
    }

    /**
     * Starts the import of all selected playlists and closes the dialog.
     */
    static void importSelectedPlaylists(PlaylistChooserPanel chooser) {
        // Reads playlistList, which createPlaylistList returns without assigning; the field must
        // hold that list before this runs.
        ListModel model = chooser.playlistList.getModel();
        Vector selected = new Vector(model.getSize());
        for (int i = 0; i < model.getSize(); i++) {
            PlaylistEntry item = (PlaylistEntry) model.getElementAt(i);
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        // The worker gets only the selected entries, while the monitor dialog receives the full
        // playlists vector.
        PlaylistImportWorker worker = new PlaylistImportWorker(chooser.iTunesManager, selected);
        new ITunesImportMonitorDialog(chooser.playlists, worker);
        worker.execute();
        // The window closes right after the worker starts; the import goes on in the background.
        chooser.dialog.dispose();
    }

    static void cancel(PlaylistChooserPanel chooser) {
        chooser.dialog.dispose();
    }
}
