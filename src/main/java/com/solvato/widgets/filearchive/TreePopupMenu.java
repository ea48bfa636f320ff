/*
 * Builds the right-click menu for the file archive tree and runs each chosen item, named by the
 * source component's name, against the archive panel, the play history, or the playlists of the
 * two players. One shared instance is created lazily from the first panel and keeps that panel's
 * tree as its selection source. Before showing the menu, callers choose a state method that sets
 * which items are enabled or visible for the selected kind of node. Items needing native features
 * 3 or 10 are disabled and labelled with an edition suffix when the feature is missing. Spreading
 * collects files from the selected node and deals them alternately to the two players.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.SystemProperties_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SessionFileChooser;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

import solvato.ArchiveFileEntry;
import solvato.ArchiveItem;
import solvato.HistoryManager;
import solvato.NativeAudioPlayer;
import solvato.FileArchiveEntry;
import solvato.PlaylistTable;
import solvato.PlaylistExporter;
import solvato.PopupMenuBase;
import solvato.SoundPlayerPanel;
import solvato.WidgetFactory;

public final class TreePopupMenu extends PopupMenuBase implements ActionListener {

    public static TreePopupMenu instance;
    /**
     * The tree supplies the selected node used for spreading and for the remove rule in
     * setPlayHistoryState.
     */
    private FileArchiveTree selectionModel;
    private FileArchivePanel controller;
    
    /**
     * These item names are used both for lookups and for command matching, so they must match the
     * names in the menu definition loaded by the widget factory.
     */
    private static String editId3TagsCommand = "edit_id3tags";
    private static String playHistoryCommand = "play_history";
    private static String playHistoryClearCommand = "play_history_clear";
    private static String playHistorySaveAsPlaylistCommand = "play_history_save_as_playlist";
    private static String playHistorySaveAsCsvCommand = "play_history_save_as_csv";
    private static String groupCommand = "group";

    /**
     * Only the first call's controller is used; later calls return the existing menu unchanged.
     */
    public static TreePopupMenu getInstance(FileArchivePanel controller) {
        if (instance == null) {
            instance = new TreePopupMenu(controller);
        }
        return instance;
    }

    private TreePopupMenu(FileArchivePanel controller) {
        this.controller = controller;
        this.selectionModel = controller.getTree();
        WidgetFactory.getInstance().
                createJPopupMenu("filearchive,tree,popupmenu", this, this);

        // Without feature 3, the group normalise and BPM items get an edition suffix. Their
        // enabled state is handled later by setNormalizeGroupEnabled and setCalcBpmGroupEnabled.
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            JMenuItem menuItem = WidgetFactory.getInstance().getMenuItem(this, "normalize_group");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (" + "Contoso DJ Pro" + ")");
            }
            menuItem = SwingFactory_HC.getInstance().getMenuItem(this, "calc_bpm_group");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (" + "Contoso DJ Pro" + ")");
            }
        }
        // Without feature 10, the colour item and three play-history items get a minimum-edition
        // suffix. Each lookup is null-checked.
        if (!NativeAudioPlayer.isFeatureAvailable(10)) {

            JMenuItem menuItem = WidgetFactory.getInstance().getMenuItem(this, "set_fgcolor");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (>=" + "Contoso DJ Lite" + ")");
            }
            menuItem = WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryClearCommand);
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (>= " + "Contoso DJ Lite" + ")");
            }
            menuItem = WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistorySaveAsCsvCommand);
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (>= " + "Contoso DJ Lite" + ")");
            }
            menuItem = WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistorySaveAsPlaylistCommand);
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (>= " + "Contoso DJ Lite" + ")");
            }
        }

        // The CD item is hidden here without a null check, so it must exist in the menu
        // definition.
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0) {
            WidgetFactory.getInstance().getMenuItem(this, "add_cd").setVisible(false);
        }
    }

    /**
     * The colour item stays disabled without feature 10, whatever the caller asks for.
     */
    private void setFgColorEnabled(boolean isEnabled) {
        if (!NativeAudioPlayer.isFeatureAvailable(10)) {
            setItemEnabled("set_fgcolor", false);
        } else {
            setItemEnabled("set_fgcolor", isEnabled);
        }
    }

    private void setItemEnabled(String itemName, boolean enabled) {
        WidgetFactory.getInstance().setMenuItemEnabled(this, itemName, enabled);
    }

    public final void actionPerformed(ActionEvent e) {
        Component c = (Component) e.getSource();
        String cmd = c.getName();
        // This check is a separate if. For add_files the chain below is also evaluated and matches
        // nothing, so only importFolder runs.
        if (cmd.equals("add_files")) {
            controller.importFolder();
        }
        if (cmd.equals("add_dir")) {
            controller.importFiles();
        } else if (cmd.equals("add_cd")) {
            FileArchivePanel.showMainDialog();
        } else if (cmd.equals("new_group")) {
            controller.createGroup();
        } else if (cmd.equals("rename")) {
            controller.renameGroup();
        } else if (cmd.equals("sync_group")) {
            controller.refreshSelectedGroup();
        } else if (cmd.equals("remove")) {
            controller.removeGroup();
        } else if (cmd.equals("clear_search")) {
            controller.clearSearchGroup();
        } else if (cmd.equals("spread_randomly")) {
            SoundPlayerPanel player1 = MainWindow.getInstance().getMainView().getPlayer1();
            SoundPlayerPanel player2 = MainWindow.getInstance().getMainView().getPlayer2();
            ArrayList<ArchiveEntry> list = null;
            // The files to deal depend on the selected node. An ArchiveItem is treated as a
            // history session whose files come from the history manager. A node with guid "2"
            // yields all history files. Any other node yields its files recursively. No selection,
            // or a null list, does nothing.
            FileArchiveNode node = selectionModel.getSelectedUserObject();
            if (node != null) {
                if (node instanceof ArchiveItem) {
                    ArchiveItem item = (ArchiveItem) node;
                    list = HistoryManager.getInstance().findSessionFiles(
                            item.getGuid(), true, false);
                } else if (node.getGuid().equals("2")) {
                    list = FileArchiveManager.getInstance().getAllHistoryFiles();
                } else {
                    list = FileArchiveManager.getInstance().getFilesRecursive(node, true);
                }
                if (list != null) {
                    PlaylistTable table1 = player1.getSongControl().getTable();
                    PlaylistTable table2 = player2.getSongControl().getTable();

                    // Counts are taken before adding, so only a player whose playlist was empty
                    // beforehand gets its first track loaded.
                    int model1Count = table1.getPlaylistTableModel().getRowCount();
                    int model2Count = table2.getPlaylistTableModel().getRowCount();
                    int i;

                    // The shuffle reorders the collected list in place; then even positions go to
                    // player 1 and odd positions to player 2, for example 3 and 2 files out of 5.
                    Collections.shuffle(list);
                    int listSize = list.size();
                    for (i = 0; i < listSize; i++) {
                        if (i % 2 == 0) {
                            ArchiveEntry fileEntry = list.get(i);
                            table1.addItem(fileEntry);
                        } else {
                            ArchiveEntry fileEntry = list.get(i);
                            table2.addItem(fileEntry);
                        }
                    }

                    table1.reloadTracks();
                    table2.reloadTracks();
                    // Both tables were reloaded above, so getTrack(0) is read after the new items
                    // are in place.
                    if (model1Count == 0) {
                        player1.loadFileAsync(table1.getTrack(0));
                    }
                    if (model2Count == 0) {
                        player2.loadFileAsync(table2.getTrack(0));
                    }
                }
            }
        } else if (cmd.equals("spread_equally")) {
            SoundPlayerPanel player1 = MainWindow.getInstance().getMainView().getPlayer1();
            SoundPlayerPanel player2 = MainWindow.getInstance().getMainView().getPlayer2();
            PlaylistTable table1 = player1.getSongControl().getTable();
            PlaylistTable table2 = player2.getSongControl().getTable();

            ArrayList<ArchiveEntry> list = null;
            FileArchiveNode node = selectionModel.getSelectedUserObject();
            if (node != null) {
                if (node instanceof ArchiveItem) {
                    ArchiveItem item = (ArchiveItem) node;
                    list = HistoryManager.getInstance().findSessionFiles(
                            item.getGuid(), true, false);
                } else if (node.getGuid().equals("2")) {
                    list = FileArchiveManager.getInstance().getAllHistoryFiles();
                } else {
                    list = FileArchiveManager.getInstance().getFilesRecursive(node, true);
                }

                if (list != null) {
                    int model1Count = player1.getSongControl().getTable().getPlaylistTableModel().getRowCount();
                    int model2Count = player2.getSongControl().getTable().getPlaylistTableModel().getRowCount();
                    // A separate counter drives the alternation over the unshuffled list: the
                    // first, third and fifth entries go to player 1, and the second and fourth to
                    // player 2.
                    int i = 0;

                    for (ArchiveEntry fileEntry : list) {
                        if (i % 2 == 0) {
                            table1.addItem(fileEntry);
                        } else {
                            table2.addItem(fileEntry);
                        }
                        i++;
                    }

                    player1.getSongControl().getTable().reloadTracks();
                    player2.getSongControl().getTable().reloadTracks();
                    if (model1Count == 0) {
                        player1.loadFileAsync(table1.getTrack(0));
                    }
                    if (model2Count == 0) {
                        player2.loadFileAsync(table2.getTrack(0));
                    }
                }
            }
        } else if (cmd.equals("normalize_group")) {
            controller.analyzeFiles(true);
        } else if (cmd.equals("read_id3tags")) {
            controller.reloadId3Tags(true);
        } else if (cmd.equals(TreePopupMenu.editId3TagsCommand)) {
            controller.showFileDetails(true);
        } else if (cmd.equals("calc_bpm_group")) {
            controller.calculateBpm(true);
        } else if (cmd.equals("export_itunes")) {
            // no action for this item
        } else if (cmd.equals("set_fgcolor")) {
            controller.chooseGroupColor();
        } else if (cmd.equals(TreePopupMenu.playHistorySaveAsPlaylistCommand)) {
            // The selected group is cast to ArchiveItem, so this command assumes a history session
            // is selected. Of the state methods here, only setPlayHistoryState enables this item.
            FileArchiveNode node = controller.getSelectedGroup();
            ArchiveItem session = HistoryManager.getInstance().findSession(
                    ((ArchiveItem) node).getGuid(), true, true);
            ArrayList<FileArchiveEntry> items = session.getItems();

            if (items != null) {
                // If the chooser is cancelled, nothing is written. Otherwise the chosen file is
                // stored as the last save directory before the export.
                SessionFileChooser sessionChooser = SessionFileChooser.getInstance();
                File theFile = sessionChooser.chooseFile();

                if (theFile != null) {
                    SystemPreferences.getInstance().setLastSaveDirectory(theFile);
                    // Each session entry becomes an ArchiveFileEntry numbered from 0 in session
                    // order, so three entries get indices 0, 1 and 2.
                    ArrayList<ArchiveFileEntry> archiveFileEntries = new ArrayList<ArchiveFileEntry>(items.size());
                    ArchiveFileEntry archiveFileEntry;
                    int i = 0;
                    for (FileArchiveEntry playlistEntry : items) {
                        archiveFileEntry = ArchiveFileEntry.fromArchiveItem(playlistEntry.getArchiveFile());
                        archiveFileEntry.setIndex(i++);
                        archiveFileEntries.add(archiveFileEntry);
                    }

                    PlaylistExporter sessionSaver = new PlaylistExporter();
                    try {
                        // An IOException during export is only logged at WARNING with an empty
                        // message, and the menu still closes.
                        sessionSaver.export(archiveFileEntries, theFile, 0);
                    } catch (IOException ex) {
                        Logger.getLogger(getClass().getName()).log(Level.WARNING, "", ex);
                    }
                }

            }
        } else if (cmd.equals(TreePopupMenu.playHistorySaveAsCsvCommand)) {
            controller.exportCsv();
        } else if (cmd.equals(TreePopupMenu.playHistoryClearCommand)) {
            HistoryManager.getInstance().refreshTree();
        }
        // Every command, including an unmatched one, ends by hiding the menu.
        setVisible(false);
    }

    /**
     * These overrides only delegate to the superclass and make the methods final in this class.
     */
    @Override
    protected final void firePopupMenuCanceled() {
        super.firePopupMenuCanceled();
    }

    @Override
    protected final void firePopupMenuWillBecomeInvisible() {
        super.firePopupMenuWillBecomeInvisible();
    }

    @Override
    protected final void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
    }

    /**
     * Normalising and BPM calculation for groups both need feature 3; without it they stay
     * disabled whatever the caller passes.
     */
    private void setNormalizeGroupEnabled(boolean enabled) {
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            setItemEnabled("normalize_group", false);
        } else {
            setItemEnabled("normalize_group", enabled);
        }
    }

    private void setCalcBpmGroupEnabled(boolean enabled) {
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            setItemEnabled("calc_bpm_group", false);
        } else {
            setItemEnabled("calc_bpm_group", enabled);
        }
    }

    /**
     * State for an empty tree. Among the items set here, only add_dir, new_group and clear_search
     * are enabled. The history item is shown with its export items disabled.
     */
    public final void setEmptyState() {
        setItemEnabled("add_files", false);
        setItemEnabled("add_dir", true);
        setItemEnabled("add_cd", false);
        setItemEnabled("new_group", true);
        setItemEnabled("rename", false);
        setItemEnabled("remove", false);
        setFgColorEnabled(false);
        setItemEnabled("clear_search", true);
        setItemEnabled("spread", false);
        setItemEnabled("read_id3tags", false);
        setNormalizeGroupEnabled(false);
        setCalcBpmGroupEnabled(false);
        setItemEnabled(TreePopupMenu.groupCommand, false);
        setItemEnabled("sync_group", false);
        setItemEnabled(TreePopupMenu.editId3TagsCommand, false);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(true);
        setItemEnabled(TreePopupMenu.playHistorySaveAsCsvCommand, false);
        setItemEnabled(TreePopupMenu.playHistorySaveAsPlaylistCommand, false);
    }

    /**
     * State for a selected group. Rename, colour, spreading, tag and analysis items are on, while
     * import, remove and sync are off. The history item is hidden, and the CD item is hidden on
     * Macintosh with architecture value 0.
     */
    public final void setGroupSelectedState() {
        setItemEnabled("add_files", false);
        setItemEnabled("add_dir", false);
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture()
                == 0) {
            WidgetFactory.getInstance().getMenuItem(this, "add_cd").setVisible(false);
        } else {
            setItemEnabled("add_cd", false);
        }
        setItemEnabled("new_group", true);
        setItemEnabled("rename", true);
        setItemEnabled("remove", false);
        setFgColorEnabled(true);
        setItemEnabled("clear_search", true);
        setItemEnabled("spread", true);
        setItemEnabled("read_id3tags", true);
        setNormalizeGroupEnabled(true);
        setCalcBpmGroupEnabled(true);
        setItemEnabled(TreePopupMenu.groupCommand, true);
        setItemEnabled("sync_group", false);
        setItemEnabled(TreePopupMenu.editId3TagsCommand, true);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(false);
    }

    /**
     * State for the history node. It matches the group state, except that new_group and CD are
     * off, the history item is shown with clearing enabled, and saving is disabled.
     */
    public final void setHistorySelectedState() {

        setItemEnabled("add_files", false);
        setItemEnabled("add_dir", false);
        setItemEnabled("add_cd", false);
        setItemEnabled("new_group", false);
        setItemEnabled("rename", true);
        setItemEnabled("remove", false);
        setFgColorEnabled(true);
        setItemEnabled("clear_search", true);
        setItemEnabled("spread", true);
        setItemEnabled("read_id3tags", true);
        setNormalizeGroupEnabled(true);
        setCalcBpmGroupEnabled(true);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(true);
        setItemEnabled(TreePopupMenu.playHistoryClearCommand, true);
        setItemEnabled(TreePopupMenu.playHistorySaveAsCsvCommand, false);
        setItemEnabled(TreePopupMenu.playHistorySaveAsPlaylistCommand, false);
        setItemEnabled(TreePopupMenu.groupCommand, true);
        setItemEnabled("sync_group", false);
        setItemEnabled(TreePopupMenu.editId3TagsCommand, true);
    }

    /**
     * State for a play-history session. The CSV and playlist saving items are enabled here.
     */
    public final void setPlayHistoryState() {

        setItemEnabled("add_files", false);
        setItemEnabled("add_dir", false);
        setItemEnabled("add_cd", false);
        setItemEnabled("new_group", false);
        setItemEnabled("rename", true);
        setFgColorEnabled(true);
        setItemEnabled("clear_search", true);
        setItemEnabled("spread", true);
        setItemEnabled("read_id3tags", true);
        setNormalizeGroupEnabled(true);
        setCalcBpmGroupEnabled(true);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(true);
        setItemEnabled(TreePopupMenu.playHistoryClearCommand, true);
        setItemEnabled(TreePopupMenu.playHistorySaveAsCsvCommand, true);
        setItemEnabled(TreePopupMenu.playHistorySaveAsPlaylistCommand, true);
        setItemEnabled("sync_group", false);
        setItemEnabled(TreePopupMenu.groupCommand, true);
        setItemEnabled(TreePopupMenu.editId3TagsCommand, true);

        FileArchiveNode node = selectionModel.getSelectedUserObject();
        ArchiveItem mainSession = HistoryManager.getInstance().getSessions();
        setItemEnabled("remove", true);
        // Remove is enabled first, then switched off when no main session exists or when the
        // selected node is the main session itself. As a result, only other sessions can be
        // removed.
        if (mainSession == null || mainSession.getGuid().equals(node.getGuid())) {
            setItemEnabled("remove", false);
        }
    }

    /**
     * Default state: every item set here is enabled except remove and sync_group. The history item
     * is hidden, and the CD item is hidden on Macintosh with architecture value 0.
     */
    public final void setDefaultState() {
        setItemEnabled("add_files", true);
        setItemEnabled("add_dir", true);
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture()
                == 0) {
            WidgetFactory.getInstance().getMenuItem(this, "add_cd").setVisible(false);
        } else {
            setItemEnabled("add_cd", true);
        }

        setItemEnabled("new_group", true);
        setItemEnabled("rename", true);
        setItemEnabled("remove", false);
        setFgColorEnabled(true);
        setItemEnabled("clear_search", true);
        setItemEnabled("spread", true);
        setItemEnabled("read_id3tags", true);
        setNormalizeGroupEnabled(true);
        setCalcBpmGroupEnabled(true);
        setItemEnabled(TreePopupMenu.groupCommand, true);
        setItemEnabled("sync_group", false);
        setItemEnabled(TreePopupMenu.editId3TagsCommand, true);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(false);
    }

    /**
     * Sync state: the same as the default state, except that remove and sync_group are also
     * enabled.
     */
    public final void setSyncState() {
        setItemEnabled("add_files", true);
        setItemEnabled("add_dir", true);
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture()
                == 0) {
            WidgetFactory.getInstance().getMenuItem(this, "add_cd").setVisible(false);
        } else {
            setItemEnabled("add_cd", true);
        }
        setItemEnabled("new_group", true);
        setItemEnabled("rename", true);
        setItemEnabled("remove", true);
        setFgColorEnabled(true);
        setItemEnabled("clear_search", true);
        setItemEnabled("spread", true);
        setItemEnabled("read_id3tags", true);
        setNormalizeGroupEnabled(true);
        setCalcBpmGroupEnabled(true);
        setItemEnabled(TreePopupMenu.groupCommand, true);
        setItemEnabled("sync_group", true);
        setItemEnabled(TreePopupMenu.editId3TagsCommand, true);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(false);
    }

    /**
     * Toggles only spreading and the two feature-3 group items, and hides the history item. All
     * other items keep whatever state an earlier state method set.
     */
    public final void setSpreadDisabledState() {
        setItemEnabled("spread", false);
        setNormalizeGroupEnabled(false);
        setCalcBpmGroupEnabled(false);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(false);
    }

    public final void setSpreadEnabledState() {
        setItemEnabled("spread", true);
        setNormalizeGroupEnabled(true);
        setCalcBpmGroupEnabled(true);
        WidgetFactory.getInstance().getMenuItem(this, TreePopupMenu.playHistoryCommand).setVisible(false);
    }
}
