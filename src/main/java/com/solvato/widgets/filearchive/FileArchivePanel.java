package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;
import com.solvato.main.view.LoadDirectoryChooser;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.OpenFileChooser;
import com.solvato.main.view.SaveSessionChooser;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.table.TableColumnExt;

import solvato.AntialiasedComboBox;
import solvato.ArchiveItem;
import solvato.ArchiveSyncTask;
import solvato.BpmCalculationTask;
import solvato.CheckBox;
import solvato.EditTagsDialog;
import solvato.ExportFileChooser;
import solvato.FileArchiveEntry;
import solvato.FileArchivePopupMenu;
import solvato.HardDiskScanDialog;
import solvato.ID3TagReader;
import solvato.OpenCdDialog;
import solvato.PlaylistTable;
import solvato.RepeatButton;
import solvato.ReplayGainWorker;
import solvato.ThemedScrollPane;
import solvato.WidgetFactory;

/**
 * The file archive view: the group tree, the file table with the search line
 * and the menus and background workers working on them.
 */
public final class FileArchivePanel extends JPanel {

    /**
     * Assigned by the constructor itself, not by getInstance.
     */
    private static FileArchivePanel instance;

    Logger logger = Logger.getLogger(FileArchivePanel.class.getName());
    WidgetFactory messages;
    FileArchiveManager dataStore;
    FileArchiveTree tree;
    FileArchiveTable table;
    FileArchivePopupMenu menu;
    RepeatButton menuButton;
    private SearchPanel searchPanel;
    private JSplitPane splitPane;
    private SystemPreferences preferences;

    /**
     * Gets the file archive view, created on the first call.
     *
     * @return FileArchivePanel
     */
    public static synchronized FileArchivePanel getInstance() {
        if (instance == null) {
            new FileArchivePanel();
        }
        return instance;
    }

    private FileArchivePanel() {
        // Assigned before any child is built, so a getInstance call made while the children below
        // are created returns this panel and does not start a second one.
        instance = this;
        preferences = SystemPreferences.getInstance();
        messages = WidgetFactory.getInstance();
        dataStore = FileArchiveManager.getInstance();

        table = new FileArchiveTable(this);
        tree = new FileArchiveTree(this);
        searchPanel = new SearchPanel(this);
        menu = FileArchivePopupMenu.getInstance(this);

        // left side: source switch, group tree, menu button and drag option
        JPanel leftPanel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL}, {16, TableLayout.FILL, 22}}));
        // Left column: row 0 is 16 px for this box, row 2 is 22 px for the option line and row 1
        // takes the rest.
        AntialiasedComboBox sourceBox = new AntialiasedComboBox();
        sourceBox.addItem("FILEARCHIVE");
        sourceBox.addItem("EXPLORER");
        sourceBox.setBackground(ViewTheme.headlineBackground);
        sourceBox.setForeground(ViewTheme.headlineForeground);
        sourceBox.addItemListener(new FileArchiveModeListener(this));
        leftPanel.add(sourceBox, "0,0");
        leftPanel.add(new ThemedScrollPane(tree), "0,1");

        // Column 0 is as wide as the menu button; the check box takes the rest.
        JPanel optionPanel = new JPanel(new TableLayout(new double[][]{{TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.FILL}}));
        menuButton = new RepeatButton(new ImageIcon(getClass().getResource("/res/pics/main/b_menu.gif")));
        menuButton.setActionCommand("b_menu");
        menuButton.setFocusable(false);
        menuButton.addActionListener(new MenuButtonListener(this));
        optionPanel.add(menuButton, "0,0");
        CheckBox dndBox = new CheckBox(messages.createMessageNew("filearchive/jcheckbox[@id='disable_dnd']/label"));
        dndBox.setSelected(preferences.fa_isDisableDnDInFATree());
        dndBox.addItemListener(new DisableDnDItemListener(this));
        optionPanel.add(dndBox, "1,0");
        leftPanel.add(optionPanel, "0,2");

        // right side: file table and search line
        JPanel rightPanel = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.FILL, 22}}));
        // Right column: row 1 is 22 px for the search line and the table takes the rest.
        ThemedScrollPane tableScrollPane = new ThemedScrollPane(table);
        tableScrollPane.getViewport().setBackground(ViewTheme.tableBackground);
        // On the viewport, so clicks on the empty area below the last row are caught too.
        tableScrollPane.getViewport().addMouseListener(new PanelMouseListener(this));
        rightPanel.add(tableScrollPane, "0,0");
        rightPanel.add(searchPanel, "0,1");

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
        splitPane.setContinuousLayout(true);
        // Restored from the value saveHiddenColumns stores.
        splitPane.setDividerLocation(preferences.fa_getDividerLocation());
        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);

        // Hidden columns and the tree state, both stored by saveHiddenColumns, are restored last,
        // once every component exists.
        table.hideHiddenColumns();
        tree.restoreTreeState();
    }

    /**
     * Groups whose files cannot be added or removed: the play history and its sessions.
     */
    public static boolean isFixedGroup(FileArchiveNode group) {
        // Fixed groups are refused by importFolder and removeAllFiles and get the single selection
        // menu state.
        return FileArchiveTree.isGroupNode(group);
    }

    /**
     * Opens the CD dialog that adds tracks of an audio CD to the archive.
     */
    public static void showMainDialog() {
        new OpenCdDialog(null).setVisible(true);
    }

    public final FileArchiveTable getTable() {
        return table;
    }

    public final FileArchiveTree getTree() {
        return tree;
    }

    public final FileArchiveManager getDataStore() {
        return dataStore;
    }

    public final SearchPanel getBottomPanel() {
        return searchPanel;
    }

    /**
     * @return the group selected in the tree, or null
     */
    public final FileArchiveNode getSelectedGroup() {
        return tree.getSelectedUserObject();
    }

    /**
     * @return the entries selected in the table, or null when none is selected
     */
    public final ArrayList<ArchiveEntry> getSelectedRows() {
        // An empty selection becomes null, so callers test for null, not for emptiness.
        ArrayList<ArchiveEntry> rows = table.getSelectedFileList();
        if (rows.isEmpty()) {
            return null;
        }
        return rows;
    }

    /**
     * Loads the files of the given group into the table in the background.
     */
    public final void loadGroupFiles(FileArchiveNode group, boolean scrollToTop, boolean selectFirstRow) {
        // Each call starts its own worker. Earlier ones are not cancelled.
        new TableRefreshWorker(table, group, scrollToTop, selectFirstRow).execute();
    }

    /**
     * Shows the files of a group selected in the tree.
     */
    public final void loadNode(FileArchiveNode group, boolean scrollToTop, boolean selectFirstRow) {
        // Cleared first so that the old group's row selection does not carry over to the new rows.
        table.clearSelection();
        loadGroupFiles(group, scrollToTop, selectFirstRow);
    }

    /**
     * Reloads the files of the selected group.
     */
    public final void refreshView() {
        ((FileArchiveTableModel) table.getModel()).clearCache();
        // The model cache was cleared just before, so this reload reads the store, not cached
        // rows.
        loadGroupFiles(getSelectedGroup(), false, false);
    }

    /**
     * Reloads the files of the selected group.
     *
     * @return the selected group
     */
    public final FileArchiveNode refresh() {
        refreshView();
        return getSelectedGroup();
    }

    /**
     * Reads the group tree anew and selects the group selected before.
     */
    public final void rebuild() {
        // Order matters: the state is saved before reloadModel replaces the nodes and restored
        // against the new ones.
        tree.saveTreeState();
        tree.reloadModel();
        tree.restoreTreeState();
    }

    /**
     * Finds the tree node holding the given group.
     *
     * @return the node, or null
     */
    public final DefaultMutableTreeNode findNode(DefaultMutableTreeNode root, FileArchiveNode group) {
        if (root == null || group == null) {
            return null;
        }
        // Breadth first, so the match nearest the root wins. Groups are compared by GUID, not
        // identity, so a different object for the same group still finds its node.
        Enumeration nodes = root.breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            Object userObject = node.getUserObject();
            if (userObject instanceof FileArchiveNode && ((FileArchiveNode) userObject).getGuid().equals(group.getGuid())) {
                return node;
            }
        }
        return null;
    }

    private void selectGroup(FileArchiveNode group) {
        DefaultMutableTreeNode node = findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), group);
        // When no node matches, the selection is left as it is.
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            tree.setSelectionPath(path);
            tree.expandPath(path);
            tree.scrollPathToVisible(path);
        }
    }

    /**
     * Searches the archive and shows the files found in a new search result group.
     */
    public final void showSearchResult(TrackMetadata query, boolean orSearch) {
        FileArchiveNode result = dataStore.findGroup(query, orSearch);
        // Null means no result group was made; the tree and table stay unchanged.
        if (result == null) {
            logger.info("Nothing found for the search.");
            return;
        }
        // Reloaded first so that the new result group has a node to select.
        tree.reloadModel();
        selectGroup(result);
        loadGroupFiles(result, true, true);
    }

    /**
     * Shows the detailed search dialog, then the files found for it in a new search result group.
     */
    public final void showQuickSearch() {
        QuickSearchDialog dialog = QuickSearchDialog.getInstance();
        // Reset so that a selection from an earlier showing of the dialog is not used again.
        dialog.selection = null;
        dialog.setVisible(true);
        if (dialog.getSelection() != null) {
            // The search runs off the event dispatch thread.
            new Thread(new ArchiveSelectionTask(this, dialog.getSelection())).start();
        }
    }

    /**
     * Adds the audio files in the given file or folder to the selected group.
     */
    public final void onFilesFromDisk(File file, boolean recursive) {
        new Thread(new AddFilesTask(this, file, recursive)).start();
    }

    /**
     * Shows the table menu on a popup trigger.
     *
     * @return true if the menu was shown
     */
    public final boolean showPopupIfTriggered(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return false;
        }
        TablePopupMenu popupMenu = TablePopupMenu.getInstance(this);
        if (isFixedGroup(getSelectedGroup())) {
            popupMenu.setSingleSelectionState();
        } else {
            popupMenu.setMultiSelectionState();
        }
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
        return true;
    }

    /**
     * Stores the hidden table columns, the tree state and the divider location.
     */
    public final void saveHiddenColumns() {
        ArrayList<Integer> hidden = new ArrayList<Integer>();
        // getColumns(true) includes the hidden columns, which are the ones collected here.
        for (TableColumn column : table.getColumns(true)) {
            if (!((TableColumnExt) column).isVisible()) {
                hidden.add(column.getModelIndex());
            }
        }
        // Model indexes are stored as bytes. byteValue keeps only the low 8 bits, so an index must
        // lie in 0..127: 128 would be stored as -128.
        byte[] columns = new byte[hidden.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = hidden.get(i).byteValue();
        }
        preferences.setFileArchivHiddenTableColumns(columns);
        preferences.fa_setDividerLocation(splitPane.getDividerLocation());
        tree.persistState();
    }

    /**
     * Removes the search result groups (on quit).
     *
     * @return success or not
     */
    public final boolean clearSearchResults() {
        return dataStore.clearSearchResults();
    }

    // ---------------------------------------------------------------- groups

    /**
     * Stores the group as a child of the parent group.
     */
    public final void addGroup(FileArchiveNode parent, FileArchiveNode group) {
        dataStore.addSubgroup(parent, group);
    }

    /**
     * Stores the group, shows it in the tree and selects it.
     *
     * @param parent the parent group, null for the root
     * @param edit start editing the name
     */
    public final void addGroupAndSelect(FileArchiveNode parent, FileArchiveNode group, boolean edit) {
        if (parent == null) {
            // A null parent means the root group.
            parent = dataStore.getRootGroup();
        }
        addGroup(parent, group);
        // Reloaded before selecting so that the new group has a node.
        tree.reloadModel();
        selectGroup(group);
        // Editing starts only if selectGroup found the new node.
        if (edit && tree.getSelectionPath() != null) {
            tree.startEditingAtPath(tree.getSelectionPath());
        }
    }

    /**
     * Creates a group below the selected user group and lets the user name it.
     */
    public final void createGroup() {
        FileArchiveNode parent = getSelectedGroup();
        // Categories and fixed groups take no user subgroups, so the new group goes to the root
        // instead. Its empty name is set by the user in the editor.
        if (parent != null && (FileArchiveTree.isCategoryNode(parent) || FileArchiveTree.isGroupNode(parent))) {
            parent = null;
        }
        addGroupAndSelect(parent, new FileArchiveNode(""), true);
    }

    /**
     * Lets the user rename the selected group in the tree.
     */
    public final void renameGroup() {
        TreePath path = tree.getSelectionPath();
        // A path count of 1 is the root alone, which is never renamed.
        if (path != null && path.getPathCount() > 1) {
            tree.startEditingAtPath(path);
        }
    }

    /**
     * Removes the selected group with its subgroups, or the selected play history session.
     */
    public final void removeGroup() {
        FileArchiveNode group = getSelectedGroup();
        // The root and the categories are never removed.
        if (group == null || group.getGuid().equals("root") || FileArchiveTree.isCategoryNode(group)) {
            return;
        }
        // ArchiveItem groups are play history sessions, which are stored apart from the user
        // groups.
        if (group instanceof ArchiveItem) {
            dataStore.removeHistorySession(group.getGuid());
        } else {
            dataStore.deleteGroup(group);
        }
        // Taken before the reload and selected after it, because reloadModel builds new nodes.
        FileArchiveNode parent = group.getParentGroup();
        tree.reloadModel();
        if (parent != null) {
            selectGroup(parent);
        }
        refreshView();
    }

    /**
     * Removes the search result groups.
     */
    public final void clearSearchGroup() {
        dataStore.clearSearchResults();
        tree.reloadModel();
        selectGroup(dataStore.getStoreInstance().getSearchGroup());
        refreshView();
    }

    /**
     * Lets the user choose the colour of the selected group.
     */
    public final void chooseGroupColor() {
        FileArchiveNode group = getSelectedGroup();
        if (group == null) {
            return;
        }
        Color color = JColorChooser.showDialog(MainWindow.getInstance(), group.getName2(), group.getColor());
        // Null means the chooser was cancelled.
        if (color == null) {
            return;
        }
        group.setColor(color);
        if (group instanceof ArchiveItem) {
            dataStore.updateHistorySession((ArchiveItem) group);
        } else {
            dataStore.updateGroup(group);
        }
        tree.repaint();
    }

    /**
     * Moves a group in the tree below another group.
     */
    public final void moveNode(DefaultMutableTreeNode moveNode, DefaultMutableTreeNode dropNode) {
        FileArchiveNode group = (FileArchiveNode) moveNode.getUserObject();
        FileArchiveNode parent = (FileArchiveNode) dropNode.getUserObject();
        // Categories and fixed groups are never moved, and nothing goes below a fixed group.
        // isNodeDescendant is also true for the node itself, so a group can be dropped neither
        // onto itself nor below one of its own descendants.
        if (group == null || parent == null || FileArchiveTree.isCategoryNode(group) || FileArchiveTree.isGroupNode(group)
                || FileArchiveTree.isGroupNode(parent) || moveNode.isNodeDescendant(dropNode)) {
            return;
        }
        group.setParentGroup(parent);
        dataStore.updateGroup(group);
        tree.reloadModel();
        selectGroup(group);
    }

    /**
     * Synchronises the selected group with its folder.
     */
    public final void refreshSelectedGroup() {
        FileArchiveNode group = getSelectedGroup();
        if (group != null) {
            syncGroup(group);
        }
    }

    /**
     * Synchronises the whole archive with the file system.
     */
    public final void refreshTree() {
        syncGroup(dataStore.getRootGroup());
    }

    private void syncGroup(FileArchiveNode group) {
        HardDiskScanDialog dialog = new HardDiskScanDialog(MainWindow.getInstance());
        ArchiveSyncTask task = new ArchiveSyncTask(group);
        // The expansion state is taken before the sync starts, so the listener gets the state the
        // tree had beforehand.
        task.addPropertyChangeListener(new TaskDoneListener3(this, dialog, task, group, JTree_HC.getExpansionState(tree, 0), group));
        dialog.setVisible(true);
        task.execute();
    }

    // ------------------------------------------------------ import and export

    /**
     * Adds the audio files the user chooses to the selected group.
     */
    public final void importFolder() {
        OpenFileChooser chooser = OpenFileChooser.getInstance(preferences.getLastDirectory());
        // Only files can be chosen here. Folders go through showImportDialog.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        File[] files = chooser.chooseFiles();
        if (files == null || files.length == 0) {
            return;
        }
        FileArchiveNode group = getSelectedGroup();
        // Files never go into fixed groups or the root; they go to the default group instead.
        if (group == null || isFixedGroup(group) || group.getGuid().equals("root")) {
            group = dataStore.getDefaultGroup();
        }
        // "$1" becomes the file count, e.g. "3" for three chosen files.
        String message = messages.createMessageNew("filearchive/table/progress_add").replace("$1", String.valueOf(files.length));
        // The progress range 0..100 is a percentage.
        ProgressMonitor monitor = new CancelableProgressMonitor(this, MainWindow.getInstance(), message, "", 0, 100);
        FileAddWorker worker = new FileAddWorker(monitor, group, files);
        worker.addPropertyChangeListener(new FileArchiveTaskListener(this, monitor));
        worker.execute();
    }

    /**
     * Adds the audio files of the folders the user chooses to the selected group.
     */
    public final void importFiles() {
        SwingUtilities.invokeLater(new ChooseFilesTask(this));
    }

    /**
     * Scans the folders the user chooses and adds their audio files, one group a folder,
     * or into the selected group if the user wants no groups.
     */
    public final void showImportDialog() {
        LoadDirectoryChooser chooser = LoadDirectoryChooser.getInstance();
        File[] dirs = chooser.chooseFiles(MainWindow.getInstance());
        // Null means cancelled. An empty array runs the loop zero times.
        if (dirs == null) {
            return;
        }
        FileArchiveNode root = dataStore.getRootGroup();
        for (File dir : dirs) {
            if (!chooser.isCreateGroupsForDirs()) {
                onFilesFromDisk(dir, chooser.isIncludeSubDirs());
                continue;
            }
            // One monitor and one task for each folder, all running at the same time.
            ProgressMonitor monitor = new CancelableProgressMonitor(this, MainWindow.getInstance(), dir.getAbsolutePath(), "", 0, 100);
            AddFilesTask2 task = new AddFilesTask2(this, monitor, root, dir, chooser.isIncludeSubDirs());
            task.addPropertyChangeListener(new ImportProgressListener(this, monitor, root));
            task.execute();
        }
    }

    /**
     * Exports the whole archive into a file the user chooses.
     */
    public final void exportFileArchive() {
        File file = ExportFileChooser.getInstance(preferences.getLastSaveDirectory()).chooseFile();
        if (file == null) {
            return;
        }
        ExportArchiveWorker worker = new ExportArchiveWorker(file);
        worker.addPropertyChangeListener(new TaskDoneListener4(this));
        worker.execute();
    }

    /**
     * Saves the selected play history session as a comma separated text file.
     */
    public final void exportCsv() {
        FileArchiveNode session = getSelectedGroup();
        // Only play history sessions are exported. The instanceof test is also false for null.
        if (!(session instanceof ArchiveItem)) {
            return;
        }
        File file = SaveSessionChooser.getInstance().chooseFile();
        if (file == null) {
            return;
        }
        ArrayList entries = dataStore.getHistoryFiles(session.getGuid(), false);
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            for (Object o : entries) {
                FileArchiveEntry entry = (FileArchiveEntry) o;
                ArchiveEntry file2 = entry.getArchiveFile();
                // One line per entry: timestamp, artist, title and path, each quoted.
                writer.println(csv(String.valueOf(entry.getTimestamp())) + "," + csv(file2.getArtist()) + ","
                        + csv(file2.getSongTitle()) + "," + csv(file2.getPath2()));
            }
        } catch (IOException e) {
            // Only opening the file can throw here. PrintWriter keeps later write errors to
            // itself, and a partly written file is left in place.
            logger.log(Level.WARNING, "Couldn't write " + file, e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    private static String csv(String value) {
        // Null becomes an empty quoted field, and inner quotes are doubled: a"b gives "a""b".
        return "\"" + (value == null ? "" : value.replace("\"", "\"\"")) + "\"";
    }

    /**
     * Removes all groups and files from the archive.
     */
    public final void resetFileArchive() {
        dataStore.clearAllTables();
        tree.reloadModel();
        // After the reload, row 0 is the root.
        tree.setSelectionRow(0);
        refreshView();
    }

    // ------------------------------------------------------------ files

    /**
     * Adds the selected files to the playlist of the given deck.
     */
    public final void applyRowSelection(int playerNo) {
        PlaylistTable playlist = MainWindow.getInstance().getMainView().getPlayer(playerNo).getSongControl().getTable();
        for (ArchiveEntry entry : table.getSelectedFiles()) {
            playlist.addItem(entry);
        }
        // Reloaded once, after every entry is added.
        playlist.reloadTracks();
    }

    /**
     * Removes all files from the selected group.
     */
    public final void removeAllFiles() {
        FileArchiveNode group = getSelectedGroup();
        if (group != null && !isFixedGroup(group)) {
            dataStore.removeAllFilesFromGroup(group);
            refreshView();
        }
    }

    /**
     * Opens the tag dialog for the selected files.
     */
    public final void showFileProperties() {
        ArchiveEntry[] files = table.getSelectedFiles();
        if (files.length > 0) {
            EditTagsDialog.open(files).setVisible(true);
        }
    }

    public final void selectAllFiles() {
        table.selectAll();
    }

    /**
     * Opens the tag dialog for the files of the selected group.
     */
    public final void showFileDetails(boolean recursive) {
        FileArchiveNode group = getSelectedGroup();
        if (group == null) {
            return;
        }
        ArchiveLoadWorker loader = new ArchiveLoadWorker(this, group, recursive);
        // run() does the work on the calling thread, so get() does not wait on a background
        // thread. The UI waits until every file is loaded, and only then does the dialog open.
        loader.run();
        try {
            java.util.List<ArchiveEntry> files = loader.get();
            if (files != null && !files.isEmpty()) {
                EditTagsDialog.open(files.toArray(new ArchiveEntry[files.size()])).setVisible(true);
            }
        } catch (InterruptedException e) {
            logger.log(Level.WARNING, "", e);
        } catch (ExecutionException e) {
            logger.log(Level.WARNING, "", e);
        }
    }

    /**
     * Analyses the replay gain of the files of the selected group.
     */
    public final void analyzeFiles(boolean recursive) {
        FileArchiveNode group = getSelectedGroup();
        if (group != null) {
            ArchiveLoadWorker loader = new ArchiveLoadWorker(this, group, recursive);
            // The listener acts once the worker has loaded the files.
            loader.addPropertyChangeListener(new SwingWorkerDoneListener(this, loader));
            loader.execute();
        }
    }

    /**
     * Calculates the BPM of the files of the selected group.
     */
    public final void calculateBpm(boolean recursive) {
        FileArchiveNode group = getSelectedGroup();
        if (group != null) {
            LoadEntriesWorker loader = new LoadEntriesWorker(this, group, recursive);
            loader.addPropertyChangeListener(new ResultListListener(this, loader));
            loader.execute();
        }
    }

    /**
     * Reads the tags of the files of the selected group anew.
     */
    public final void reloadId3Tags(boolean recursive) {
        FileArchiveNode group = getSelectedGroup();
        if (group != null) {
            GroupLoader loader = new GroupLoader(this, group, recursive);
            loader.addPropertyChangeListener(new ResultWorkerListener(this, loader));
            loader.execute();
        }
    }

    // ---------------------------------------------------------- whole archive

    /**
     * Removes the archive entries whose files no longer exist.
     */
    public final void removeMissingFiles() {
        // The count logged is the number the store reports as removed.
        logger.info(dataStore.removeMissingFiles() + " missing files removed from the file archive.");
        refreshView();
    }

    /**
     * Sets the play count of all files to 0.
     */
    public final void resetHits() {
        dataStore.resetHits();
        refreshView();
    }

    /**
     * Analyses the replay gain of all files.
     */
    public final void analyzeAllFiles() {
        new ReplayGainWorker(dataStore.getAllFiles(false, false)).execute();
    }

    /**
     * Calculates the BPM of all files.
     */
    public final void calculateBpmOfAllFiles() {
        new BpmCalculationTask(dataStore.getAllFiles(false, false)).execute();
    }

    /**
     * Reads the tags of all files anew.
     */
    public final void reloadAllId3Tags() {
        ID3TagReader reader = new ID3TagReader(dataStore.getAllFiles(false, false));
        reader.addPropertyChangeListener(new TaskDoneListener2(this));
        reader.execute();
    }
}
