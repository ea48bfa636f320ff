/*
 * Builds the right-click menu for the file archive table and routes each chosen item to the
 * archive panel, to the rows selected in its table, or to the two players of the main window. Each
 * item is identified by the component name of the event source. One shared instance is created
 * lazily and keeps the panel and table it was first given. Before showing the menu, callers pick
 * one of three state methods to enable items by how many rows are selected and whether the table
 * has rows. Items that need native feature 3 are disabled and get a label suffix when that feature
 * is missing.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.SystemProperties_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainWindow;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import solvato.ArchiveFileEntry;
import solvato.BpmCalculationTask;
import solvato.ID3TagReader;
import solvato.NativeAudioPlayer;
import solvato.PlaylistTable;
import solvato.PopupMenuBase;
import solvato.ReplayGainWorker;
import solvato.SoundPlayerPanel;
import solvato.WidgetFactory;

public class TablePopupMenu extends PopupMenuBase implements ActionListener {

    /**
     * Shared instance, set on the first getInstance call and reused afterwards; it is public and
     * can be replaced from outside.
     */
    public static TablePopupMenu instance;
    /**
     * Table reference taken from the controller once, at construction; all selection queries and
     * removals below go through it.
     */
    private FileArchiveTable table;
    private FileArchivePanel controller;

    static {
        Logger.getLogger(TablePopupMenu.class.getName());
    }

    /**
     * Lazy creation: the controller argument is used only on the first call, and later calls
     * return the existing menu whatever controller they pass.
     */
    public static TablePopupMenu getInstance(FileArchivePanel controller) {
        if (instance == null) {
            instance = new TablePopupMenu(controller);
        }
        return instance;
    }

    private TablePopupMenu(FileArchivePanel controller) {
        this.controller = controller;
        this.table = controller.getTable();
        WidgetFactory factory = WidgetFactory.getInstance();
        // The widget factory creates the items from this key and registers this menu as their
        // listener. The later lookups by item name (analyze, calc_bpm, add_cd, delete) depend on
        // the names in that definition.
        factory.createJPopupMenu("filearchive,table,popupmenu", this, this);
        addMenuExpandItem();

        // Without native feature 3, analysis and BPM items are disabled and an edition name in
        // parentheses is appended to their labels. The null checks let construction continue if
        // either item is absent.
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            setItemEnabled("analyze", false);
            JMenuItem menuItem = WidgetFactory.getInstance().getMenuItem(this, "analyze");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (" + "Contoso DJ Pro" + ")");
            }
            menuItem = SwingFactory_HC.getInstance().getMenuItem(this, "calc_bpm");
            if (menuItem != null) {
                menuItem.setText(menuItem.getText()
                        + " (" + "Contoso DJ Pro" + ")");
            }
            setItemEnabled("calc_bpm", false);
        }

        // On Macintosh with an architecture value of 0, the CD and delete items are hidden. These
        // lookups have no null check, so both items must exist in the menu definition.
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture()
                == 0) {
            WidgetFactory.getInstance().getMenuItem(this, "add_cd").setVisible(false);
            WidgetFactory.getInstance().getMenuItem(this, "delete").setVisible( false);
        }

    }

    public void actionPerformed(ActionEvent e) {
        // The command is the source component's name, so every item must be a named Component. A
        // different source type throws ClassCastException, and a null name throws
        // NullPointerException at the first equals call.
        Component c = (Component) e.getSource();
        String cmd = c.getName();

        // This check forms its own if-chain. The playlist names match no command in the chain
        // below, so each command triggers at most one action.
        if (cmd.equals("add_to_playlist1")) {
            controller.applyRowSelection(1);
        } else if (cmd.equals("add_to_playlist2")) {
            controller.applyRowSelection(2);
        }

        if (cmd.equals("load_into_player1")) {
            loadIntoPlayer(1);
        } else if (cmd.equals("load_into_player2")) {
            loadIntoPlayer(2);
        } else if (cmd.equals("spread_randomly")) {

            // Spread randomly shuffles the selected files, then deals them alternately: even
            // positions go to player 1 and odd positions to player 2. For 5 files, positions 0, 2
            // and 4 go to player 1 (3 files) and positions 1 and 3 go to player 2 (2 files).
            SoundPlayerPanel player1 = MainWindow.getInstance().getMainView().getPlayer1();
            SoundPlayerPanel player2 = MainWindow.getInstance().getMainView().getPlayer2();
            ArrayList<ArchiveEntry> list = table.getSelectedFileList();

            // Row counts are read before anything is added, so a player whose playlist was empty
            // beforehand can afterwards be loaded with its first new track.
            int model1Count = player1.getSongControl().getTable().getPlaylistTableModel().getRowCount();
            int model2Count = player2.getSongControl().getTable().getPlaylistTableModel().getRowCount();
            int i;

            // The shuffle reorders, in place, the list returned by getSelectedFileList.
            Collections.shuffle(list);
            int listSize = list.size();
            for (i = 0; i < listSize; i++) {
                if (i % 2 == 0) {
                    ArchiveEntry fileEntry = list.get(i);
                    player1.getSongControl().getTable().addItem(fileEntry);
                } else {
                    ArchiveEntry fileEntry = list.get(i);
                    player2.getSongControl().getTable().addItem(fileEntry);
                }
            }

            // Both playlists are reloaded before getTrack(0) is read for the players whose
            // playlists started empty.
            player1.getSongControl().getTable().reloadTracks();
            player2.getSongControl().getTable().reloadTracks();
            if (model1Count == 0) {
                player1.loadFileAsync(
                        player1.getSongControl().getTable().getTrack(0));
            }
            if (model2Count == 0) {
                player2.loadFileAsync(
                        player2.getSongControl().getTable().getTrack(0));
            }
        } else if (cmd.equals("spread_equally")) {
            SoundPlayerPanel player1 = MainWindow.getInstance().getMainView().getPlayer1();
            SoundPlayerPanel player2 = MainWindow.getInstance().getMainView().getPlayer2();

            // Spread equally uses the same alternating deal in selection order, without shuffling.
            // Selected files 1, 3 and 5 go to player 1, and files 2 and 4 go to player 2.
            ArchiveEntry[] list = table.getSelectedFiles();
            PlaylistTable table1 = player1.getSongControl().getTable();
            PlaylistTable table2 = player2.getSongControl().getTable();

            int model1Count = player1.getSongControl().getTable().getPlaylistTableModel().getRowCount();
            int model2Count = player2.getSongControl().getTable().getPlaylistTableModel().getRowCount();

            for (int i = 0; i < list.length; i++) {
                if (i % 2 == 0) {
                    table1.addItem(list[i]);
                } else {
                    table2.addItem(list[i]);
                }
            }

            player1.getSongControl().getTable().reloadTracks();
            player2.getSongControl().getTable().reloadTracks();
            if (model1Count == 0) {
                player1.loadFileAsync(table1.getTrack(0));
            }
            if (model2Count == 0) {
                player2.loadFileAsync(table2.getTrack(0));
            }
        } else if (cmd.equals("add_files")) {
            controller.importFolder();
        } else if (cmd.equals("add_dir")) {
            // The task is wrapped in a Thread but handed to invokeLater, so its run method
            // executes on the Swing event dispatch thread after pending events, not on a thread of
            // its own.
            SwingUtilities.invokeLater(new Thread(new ChooseFilesTask(controller)));
        } else if (cmd.equals("add_cd")) {
            FileArchivePanel.showMainDialog();
        } else if (cmd.equals("remove")) {
            table.removeSelectedFiles();
        } else if (cmd.equals("remove_all")) {
            controller.removeAllFiles();
        } else if (cmd.equals("delete")) {
            table.deleteSelectedFiles();
        } else if (cmd.equals("edit_id3tags")) {
            controller.showFileProperties();
        } else if (cmd.equals("read_id3tags")) {
            // Tag reading runs in the background on the selected rows. The listener is attached
            // before execute so it receives the task's property changes. Nothing starts when the
            // panel reports the selection as null.
            ArrayList<ArchiveEntry> selectedFiles = controller.getSelectedRows();
            if (selectedFiles != null) {
                ID3TagReader reader = new ID3TagReader(selectedFiles);
                reader.addPropertyChangeListener(new TaskDoneListener2(controller));
                reader.execute();
            }
        } else if (cmd.equals("analyze")) {
            ArrayList<ArchiveEntry> selectedFiles = controller.getSelectedRows();
            if (selectedFiles != null) {
                // The ReplayGain and BPM workers run on the selected rows with no completion
                // listener attached here.
                ReplayGainWorker worker = new ReplayGainWorker(selectedFiles);
                worker.execute();
            }
        } else if (cmd.equals("calc_bpm")) {
            ArrayList<ArchiveEntry> selectedFiles = controller.getSelectedRows();
            if (selectedFiles != null) {
                BpmCalculationTask calctask = new BpmCalculationTask(selectedFiles);
                calctask.execute();
            }
        } else if (cmd.equals("select_all")) {
            controller.selectAllFiles();
        }
        // Every command, including one that matches no branch, ends by hiding the menu.
        setVisible(false);
    }

    /**
     * Loads only the first selected entry into the given player. The entry is converted to an
     * ArchiveFileEntry and appended to the player's playlist, loading starts asynchronously, and
     * then the playlist is reloaded. An empty selection does nothing.
     */
    private void loadIntoPlayer(int playerNo) {
        ArrayList<ArchiveEntry> list = table.getSelectedFileList();
        ArchiveEntry fileEntry = null;
        if (list.size() > 0) {
            fileEntry = list.get(0);
        }
        if (fileEntry == null) {
            return;
        }
        ArchiveFileEntry file = ArchiveFileEntry.fromArchiveItem(fileEntry);
        SoundPlayerPanel player = MainWindow.getInstance().getMainView().getPlayer(playerNo);
        PlaylistTable playList = player.getSongControl().getTable();
        playList.addTrack(file);
        player.loadFileAsync(file);
        playList.reloadTracks();
    }

    /**
     * All enabling goes through the widget factory by item name, so a name must match an item
     * created from the menu definition.
     */
    private void setItemEnabled(String itemName, boolean enabled) {
        WidgetFactory.getInstance().setMenuItemEnabled(this, itemName, enabled);
    }

    /**
     * State for a table that allows several selected rows. The import items stay enabled.
     * select_all and remove_all follow whether the table has any rows. Selection-dependent items
     * follow whether at least one row is selected.
     */
    public final void setMultiSelectionState() {
        boolean isEmptySelection = table.getSelectedRowCount() < 1;
        boolean isEmptyTable = table.getRowCount() < 1;

        setItemEnabled("add_to_playlist1", !isEmptySelection);
        setItemEnabled("add_to_playlist2", !isEmptySelection);
        setItemEnabled("add_random", !isEmptySelection);
        setItemEnabled("add_uniformly", !isEmptySelection);
        setItemEnabled("add_files", true);
        setItemEnabled("add_dir", true);
        setItemEnabled("load_into_player1", !isEmptySelection);
        setItemEnabled("load_into_player2", !isEmptySelection);
        setItemEnabled("select_all", !isEmptyTable);
        setItemEnabled("remove_all", !isEmptyTable);

        // On Macintosh with architecture value 0, the CD item is hidden instead of being enabled;
        // none of these state methods makes it visible again.
        if (OS.isMacintosh() && SystemProperties_HC.getOSArchitecture()
                == 0) {
            WidgetFactory.getInstance().getMenuItem(this, "add_cd").setVisible(false);
        } else {
            setItemEnabled("add_cd", true);
        }

        setItemEnabled("remove", !isEmptySelection);
        setItemEnabled("delete", !isEmptySelection);
        setItemEnabled("read_id3tags", !isEmptySelection);
        setItemEnabled("edit_id3tags", !isEmptySelection);

        // BPM calculation requires both native feature 3 and a non-empty selection.
        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            setItemEnabled("calc_bpm", false);
        } else {
            setItemEnabled("calc_bpm", (isEmptySelection == false));
        }
        // setAnalyzeEnabled checks feature 3 and the selected row count again itself.
        setAnalyzeEnabled(isEmptySelection == false);

        setItemEnabled("spread", !isEmptySelection);
        setItemEnabled("spread_randomly", !isEmptySelection);
        setItemEnabled("spread_equally", !isEmptySelection);
    }

    /**
     * State with the import, CD and removal items switched off. Tag editing is allowed only for
     * exactly one selected row: 1 row enables edit_id3tags, while 0 or 2 rows disable it.
     */
    public final void setSingleSelectionState() {
        boolean isEmpty = table.getSelectedRowCount() < 1;
        boolean isEmptyTable = table.getRowCount() < 1;

        setItemEnabled("add_to_playlist1", !isEmpty);
        setItemEnabled("add_to_playlist2", !isEmpty);
        setItemEnabled("add_random", !isEmpty);
        setItemEnabled("add_uniformly", !isEmpty);

        setItemEnabled("add_files", false);
        setItemEnabled("add_dir", false);
        setItemEnabled("add_cd", false);

        setItemEnabled("remove", false);
        setItemEnabled("remove_all", false);
        setItemEnabled("delete", false);
        // Passing true still leaves analyze off unless feature 3 is available and at least one row
        // is selected.
        setAnalyzeEnabled(true);

        setItemEnabled("spread", !isEmpty);
        setItemEnabled("spread_randomly", !isEmpty);
        setItemEnabled("spread_equally", !isEmpty);

        setItemEnabled("read_id3tags", !isEmpty);

        setItemEnabled("load_into_player1", !isEmpty);
        setItemEnabled("load_into_player2", !isEmpty);

        setItemEnabled("select_all", !isEmptyTable);

        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            setItemEnabled("calc_bpm", false);
        } else {
            setItemEnabled("calc_bpm", (isEmpty == false));
        }

        if (table.getSelectedRowCount() > 1) {
            setItemEnabled("edit_id3tags", false);
        } else {
            setItemEnabled("edit_id3tags", (isEmpty == false));
        }
    }

    /**
     * Disables every item that the other two state methods manage, whatever the table or its
     * selection holds.
     */
    public final void setNoSelectionState() {
        setItemEnabled("add_to_playlist1", false);
        setItemEnabled("add_to_playlist2", false);
        setItemEnabled("add_random", false);
        setItemEnabled("add_uniformly", false);

        setItemEnabled("add_files", false);
        setItemEnabled("add_dir", false);
        setItemEnabled("add_cd", false);

        setItemEnabled("remove", false);
        setItemEnabled("remove_all", false);
        setItemEnabled("delete", false);
        setAnalyzeEnabled(false);

        setItemEnabled("spread", false);
        setItemEnabled("spread_randomly", false);
        setItemEnabled("spread_equally", false);

        setItemEnabled("read_id3tags", false);
        setItemEnabled("edit_id3tags", false);

        setItemEnabled("load_into_player1", false);
        setItemEnabled("load_into_player2", false);

        setItemEnabled("select_all", false);

        if (!NativeAudioPlayer.isFeatureAvailable(3)) {
            setItemEnabled("calc_bpm", false);
        } else {
            setItemEnabled("calc_bpm", false);
        }
    }

    /**
     * Analyze is enabled only when feature 3 is available, the caller passes true, and the table
     * has at least one selected row at the moment of the call.
     */
    private void setAnalyzeEnabled(boolean enabled) {
        if (!NativeAudioPlayer.isFeatureAvailable(3) || enabled == false) {
            setItemEnabled("analyze", false);
        } else {
            if (table.getSelectedRowCount() > 0) {
                setItemEnabled("analyze", true);
            } else {
                setItemEnabled("analyze", false);
            }
        }
    }
}
