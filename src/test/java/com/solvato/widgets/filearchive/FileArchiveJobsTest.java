/*
 * Drives the file archive jobs through the main window inside one program that the class opens
 * once and shares across all tests. The static setup opens a licensed edition, selects the archive
 * tab, empties the music folder and installs a repaint manager that records repaints made from
 * background tasks. Tests act through the helpers: select, treeMenu, tableMenu, archiveMenu and
 * choose run the steps a user would, and the edt helper runs them on the event thread. Results are
 * then read back from the archive database with count or text, polled inside waitUntil. Before the
 * tree or the database statements are touched, settle waits until no other thread runs code of the
 * archive package. Rows and groups build up across tests in the shared database, so each test
 * scopes its queries to its own groups, files or folder names.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.LoadDirectoryChooser;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import solvato.ArchiveDatabase;
import solvato.BpmCalculationTask;
import solvato.BpmCalculatorDialog;
import solvato.EditTagsDialog;
import solvato.FileArchiveEntry;
import solvato.FileArchivePopupMenu;
import solvato.FileExplorerPanel;
import solvato.HistoryManager;
import solvato.ID3TagProgressDialog;
import solvato.ID3TagReader;
import solvato.KeyMapManager;
import solvato.ModelManager;
import solvato.Player;
import solvato.PlaylistChooserPanel;
import solvato.PlaylistEntry;
import solvato.PlaylistTable;
import solvato.ProgressDialog3;
import solvato.ReloadId3Dialog;
import solvato.ReplayGainWorker;
import solvato.SoundPlayerPanel;
import solvato.TestWav;
import solvato.ToolSwitchPanel;
import solvato.WidgetFactory;

/**
 * The file archive jobs (F1-F21 of JOBS.md) run from the menus, buttons and keys of the main window.
 */
public class FileArchiveJobsTest {

    /**
     * The archive panel singleton, fetched in open; every UI helper reaches its tree, table and
     * menus through it.
     */
    static FileArchivePanel panel;
    /**
     * The archive manager singleton; tests call it directly to add files, update entries and run
     * searches without going through the menus.
     */
    static FileArchiveManager archive;
    /**
     * Root folder for the generated WAV files; open deletes it, so each run starts empty, and
     * wav() writes beneath it.
     */
    private static File music;
    /** Components that a background task repainted off the event thread ("task: component"). */
    static final List<String> offEdt = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Runs once for the whole class, so every test works in the same open program and the same
     * archive database.
     */
    @BeforeClass
    public static void openTheArchive() throws Exception {
        // Also called by main, so the child process opens the same edition and features as the
        // in-process tests.
        open(2, LicensedStart.PROFESSIONAL);
    }

    /** Opens the main window of the edition with the file archive tab shown, from an empty music folder. */
    static void open(int edition, int[] features) throws Exception {
        // Must come before the singletons below are read, since they belong to the program this
        // call opens.
        LicensedStart.open(edition, features);
        panel = FileArchivePanel.getInstance();
        // Tab selection changes Swing state, so it runs on the event thread and the call waits for
        // it to finish.
        edt(() -> {
            ToolSwitchPanel.getInstance().selectArchiveTab();
            return null;
        });
        // The music folder sits under the test home; deleting it drops any tracks a previous run
        // left behind.
        archive = FileArchiveManager.getInstance();
        music = LicensedStart.home("music");
        LicensedStart.deleteTree(music);
        // The repaint manager is swapped on the event thread, and every repaint request passes
        // through it from then on.
        edt(() -> {
            RepaintManager.setCurrentManager(new RepaintManager() {
                public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                    // Walks the caller's stack from the top. A repaint on the event thread, or one
                    // that reaches a native frame first, ends the walk without a record. Otherwise
                    // the first doInBackground frame found is recorded as that frame's class and
                    // the component's class, which assertOnEdt later matches by the task's
                    // class-name prefix.
                    for (StackTraceElement f : Thread.currentThread().getStackTrace()) {
                        // the engine's analysis moves the bar it is handed from its caller's thread
                        if (SwingUtilities.isEventDispatchThread() || f.isNativeMethod()) {
                            break;
                        } else if (f.getMethodName().equals("doInBackground")) {
                            offEdt.add(f.getClassName() + ": " + c.getClass().getName());
                            break;
                        }
                    }
                    // Always forwarded, so recording only observes and never stops a region from
                    // being painted.
                    super.addDirtyRegion(c, x, y, w, h);
                }
            });
            return null;
        });
    }

    /** F1 */
    @Test
    public void openTheArchiveDatabaseAtStart() throws Exception {
        // The archive's files live under the test home; the properties file shows the database was
        // created at start.
        File dir = LicensedStart.home(".solvato/data/filearchive");
        assertTrue(new File(dir, "default.properties").exists());
        // The three fixed groups: '0' is the default group for unsorted files, '1' holds search
        // results and '2' the play history, as the later tests use them.
        assertEquals(3, count("SELECT COUNT(*) FROM FA_GROUP WHERE id IN ('0','1','2')"));
        // Both fixed groups must also show as nodes in the tree, not only as rows in the database.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
        assertNotNull(panel.findNode(root, archive.getDefaultGroup()));
        assertNotNull(panel.findNode(root, archive.getStoreInstance().getSearchGroup()));
    }

    /** F3 */
    @Test
    public void importFilesAndFoldersIntoAGroup() throws Exception {
        // Two files sit directly in the import folder and one in a subfolder; the folder import
        // below expects all three.
        File one = wav("import/Alpha - One.wav", 2);
        File two = wav("import/Beta - Two.wav", 2);
        wav("import/sub/Gamma - Three.wav", 2);
        File listed = wav("playlists/Delta - Four.wav", 2);
        // The list names the track by its bare file name, so it resolves against the list's own
        // folder.
        File m3u = new File(listed.getParentFile(), "list.m3u");
        Files.write(m3u.toPath(), ("#EXTM3U\n" + listed.getName() + "\n").getBytes());
        FileArchiveNode unsorted = archive.getDefaultGroup();
        // The default group may already hold files from other tests, so the expected count is
        // measured from this starting value.
        int before = count("SELECT COUNT(*) FROM FA_FILE_GROUP WHERE fa_group_id='0'");
        select(unsorted);
        // treeMenu returns without waiting, so the item's label is read right after, and choose
        // then waits for the chooser to appear.
        treeMenu("add_files");
        assertEquals("Add files...", menuText("add_files"));
        choose(one, two, m3u);
        // the files of a playlist are added instead of the playlist
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_GROUP WHERE fa_group_id='0'") == before + 3);
        // The listed track itself is stored as a file, which shows the list was read and not
        // stored as a track.
        assertEquals(1, count("SELECT COUNT(*) FROM FA_FILE WHERE src='" + listed + "'"));

        // The folder import targets a fresh group so its count is not mixed with the default
        // group.
        FileArchiveNode group = newGroup("Imported");
        select(group);
        treeMenu("add_dir");
        assertEquals("Add folder...", menuText("add_dir"));
        choose(one.getParentFile());
        // Three links means the subfolder's track came in too, so the folder is read recursively.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_GROUP WHERE fa_group_id='" + group.getGuid() + "'") == 3);
        // The table loads on its own, so its row count is polled until it matches the database.
        waitUntil(() -> edt(() -> panel.getTable().getRowCount()) == 3);
        // a file already in the archive is stored once
        assertEquals(3, count("SELECT COUNT(*) FROM FA_FILE WHERE src LIKE '%" + File.separator + "import" + File.separator + "%'"));
    }

    /** F2 */
    @Test
    public void checkTheArchiveForMissingFiles() throws Exception {
        // Both files are archived first; one is then removed from disk, and the check must drop
        // only that one.
        File kept = wav("consistency/kept.wav", 2);
        File gone = wav("consistency/gone.wav", 2);
        add(newGroup("Consistency"), kept, gone);
        gone.delete();
        archiveMenu("check_consistency");
        // The removed file's row disappears from FA_FILE once the consistency check has run in the
        // background.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE src='" + gone + "'") == 0);
        assertEquals(1, count("SELECT COUNT(*) FROM FA_FILE WHERE src='" + kept + "'"));
    }

    /** F4 */
    @Test
    public void scanTheDiskAndSyncAGroupWithItsFolder() throws Exception {
        // The scan folder starts with one track; its path is what the scan stores as the new
        // group's path.
        File dir = wav("scan/Scan - Old.wav", 2).getParentFile();
        archiveMenu("search");
        choose(dir);
        // The scan creates a group whose path equals the folder, holding the folder's one track.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_VIEW v JOIN FA_GROUP g ON v.group_id=g.id WHERE g.path='" + dir
                + "'") == 1);
        // The group's id is read from the database and resolved to the node the tree and menus
        // work with.
        FileArchiveNode group = archive.getStoreInstance().getGroupById(
                text("SELECT id FROM FA_GROUP WHERE path='" + dir + "'"));
        // The folder now changes on disk: one track added and the old one deleted, so the sync has
        // both cases to handle.
        File added = wav("scan/Scan - New.wav", 2);
        new File(dir, "Scan - Old.wav").delete();
        select(group);
        treeMenu("sync_group");
        // After the sync the group must hold exactly one link, and that link is to the new file;
        // text reads only the first row, hence the extra count.
        waitUntil(() -> text("SELECT v.src FROM FA_FILE_VIEW v WHERE v.group_id='" + group.getGuid() + "'").equals(added.getPath())
                && count("SELECT COUNT(*) FROM FA_FILE_GROUP WHERE fa_group_id='" + group.getGuid() + "'") == 1);
    }

    /** F4 rule: without groups for its folders the scan adds their files to the selected group; the choice is kept. */
    @Test
    public void scanTheDiskIntoTheSelectedGroup() throws Exception {
        // The folder chosen is flatscan, whose only track sits in its sub folder.
        File dir = wav("flatscan/sub/Flat - One.wav", 2).getParentFile().getParentFile();
        FileArchiveNode group = newGroup("Flat");
        select(group);
        archiveMenu("search");
        // The scan opens a directory chooser; its accessory holds the option that decides whether
        // folders become groups.
        waitUntil(() -> showing(LoadDirectoryChooser.class) != null);
        // Takes the accessory's second component; the assert below reads its state back from the
        // preferences.
        final AbstractButton groups = edt(() -> (AbstractButton) ((Container) ((LoadDirectoryChooser) showing(
                LoadDirectoryChooser.class)).getAccessory()).getComponent(1));
        edt(() -> {
            // Clearing the option makes the scan put the files into the selected group instead of
            // making groups for folders.
            groups.setSelected(false);
            return null;
        });
        choose(dir);
        // The track from the sub folder ends up directly in the selected group.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_GROUP WHERE fa_group_id='" + group.getGuid() + "'") == 1);
        // No group is created for either flatscan folder while the option is off.
        assertEquals(0, count("SELECT COUNT(*) FROM FA_GROUP WHERE path LIKE '%flatscan%'"));
        // The cleared option is stored as a preference, so the choice carries over to later scans.
        assertFalse(SystemPreferences.getInstance().isFCCreateGroupsForDirs());
        edt(() -> {
            // Turns the option back on so later scans in this shared program make groups for
            // folders again.
            groups.setSelected(true);
            return null;
        });
    }

    /** F5 */
    @Test
    public void searchFilterAndHighlightTheArchive() throws Exception {
        FileArchiveNode group = newGroup("Searchable");
        add(group, wav("search/Zappa - Peaches.wav", 2), wav("search/Yello - Oh Yeah.wav", 2));
        // The bottom search panel of the archive; its field and button are driven directly on the
        // event thread.
        final SearchPanel search = panel.getBottomPanel();
        edt(() -> {
            search.getSearchField().setText("Zappa");
            // Clicking search with "Zappa" creates a result group named after the text under
            // parent '1', holding the one matching track.
            search.searchButton.doClick();
            return null;
        });
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_VIEW v JOIN FA_GROUP g ON v.group_id=g.id"
                + " WHERE g.parent_id='1' AND g.name='Zappa'") == 1);

        // The search panel's filter modes act on the shown table, so the group is shown first with
        // both rows.
        showGroup(group, 2);
        // Mode 1 filters the table, so only the Yello track stays in view.
        searchMode(1, "Yello");
        assertEquals(1, (int) edt(() -> panel.getTable().getRowCount()));
        // Mode 2 keeps both rows in the table.
        searchMode(2, "Yello");
        assertEquals(2, (int) edt(() -> panel.getTable().getRowCount()));
        // In mode 2 the table carries two highlighters.
        assertEquals(2, (int) edt(() -> panel.getTable().getHighlighters().length));
        // Mode 0 with empty text puts the table back as it was for later tests.
        searchMode(0, "");
    }

    /** F6 */
    @Test
    public void quickSearchWithTheSearchDialog() throws Exception {
        add(newGroup("Quick"), wav("quick/Moby - Porcelain.wav", 2), wav("quick/Muse - Uprising.wav", 2));
        // Invoked later and not through edt, so a modal dialog cannot block the test thread; the
        // wait below then sees it showing.
        SwingUtilities.invokeLater(() -> KeyMapManager.getInstance().getActionMap().get("fa.focus_quicksearch").actionPerformed(null));
        waitUntil(() -> edt(() -> QuickSearchDialog.getInstance().isShowing()));
        edt(() -> {
            // The dialog is a singleton, so its fields keep their text between uses until they are
            // cleared.
            QuickSearchDialog.getInstance().artistField.setText("Moby");
            QuickSearchDialog.getInstance().getOkButton().doClick();
            return null;
        });
        // The expected group name carries a trailing space after the searched text.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_VIEW v JOIN FA_GROUP g ON v.group_id=g.id"
                + " WHERE g.parent_id='1' AND g.name='Moby '") == 1);
        // each field searches its own column
        SwingUtilities.invokeLater(() -> KeyMapManager.getInstance().getActionMap().get("fa.focus_quicksearch").actionPerformed(null));
        // The second search opens the same dialog instance again.
        waitUntil(() -> edt(() -> QuickSearchDialog.getInstance().isShowing()));
        edt(() -> {
            // The artist from the first search is cleared so that only the title field searches
            // this time.
            QuickSearchDialog.getInstance().artistField.setText("");
            QuickSearchDialog.getInstance().titleField.setText("Uprising");
            QuickSearchDialog.getInstance().getOkButton().doClick();
            // The title is cleared after the click so later uses of the shared dialog start empty.
            QuickSearchDialog.getInstance().titleField.setText("");
            return null;
        });
        // A group named after the title proves the title field searched its own column.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_VIEW v JOIN FA_GROUP g ON v.group_id=g.id"
                + " WHERE g.parent_id='1' AND g.name='Uprising '") == 1);
    }

    /** F7 */
    @Test
    public void createRenameColourAndRemoveGroups() throws Exception {
        // The parent is a fresh top-level group; both subgroups are created under it through the
        // tree menu.
        FileArchiveNode parent = newGroup("Parent");
        select(parent);
        // new_group starts editing a name in the tree, which editGroupName waits for and
        // completes.
        treeMenu("new_group");
        editGroupName("Child");
        // The new group must hang under the parent's id, not at the top level.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_GROUP WHERE name='Child' AND parent_id='" + parent.getGuid() + "'") == 1);
        // a second subgroup: removing the parent removes every subgroup
        select(parent);
        // The parent is selected again because creating the child moved the selection.
        treeMenu("new_group");
        editGroupName("Child 2");
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_GROUP WHERE name='Child 2' AND parent_id='" + parent.getGuid() + "'") == 1);

        select(parent);
        // Renaming edits the selected group in place, so the id stays and only the name changes.
        treeMenu("rename");
        editGroupName("Renamed");
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_GROUP WHERE name='Renamed' AND id='" + parent.getGuid() + "'") == 1);

        // The menu acts on the parent, which is still selected after the rename.
        treeMenu("set_fgcolor");
        // A one-element array lets the polling lambda hand the found chooser back to the test
        // thread.
        final JColorChooser[] chooser = new JColorChooser[1];
        // The assignment inside the condition keeps the chooser once it shows.
        waitUntil(() -> (chooser[0] = (JColorChooser) showing(JColorChooser.class)) != null);
        edt(() -> {
            chooser[0].setColor(Color.RED);
            // The OK button is found by the look and feel's own label text, in whichever showing
            // window contains it.
            for (Window w : Window.getWindows()) {
                AbstractButton ok = w.isShowing() ? button(w, UIManager.getString("ColorChooser.okText")) : null;
                if (ok != null) {
                    ok.doClick();
                }
            }
            return null;
        });
        // The colour is stored as hex digits; red, 255,0,0, gives FF0000.
        waitUntil(() -> "FF0000".equals(text("SELECT fgcolor FROM FA_GROUP WHERE id='" + parent.getGuid() + "'")));

        // Searches for the subgroup's name so that at least one result group exists under '1' to
        // be cleared.
        archive.findGroup(query("Child"), true);
        select(parent);
        treeMenu("clear_search");
        // clear_search removes every result group under '1'.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_GROUP WHERE parent_id='1'") == 0);

        select(parent);
        treeMenu("remove");
        // Removing the parent also removes both subgroups, so none of the three names remain.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_GROUP WHERE name IN ('Renamed','Child','Child 2')") == 0);
    }

    /** F8 */
    @Test
    public void editTheTagsOfATrack() throws Exception {
        File file = wav("tags/Old - Name.wav", 2);
        // The group is shown with its single track so the table menu acts on row 0.
        showGroup(add(newGroup("Tags"), file), 1);
        tableMenu("edit_id3tags", 0);
        waitUntil(() -> showing(EditTagsDialog.class) != null);
        edt(() -> {
            // The tag dialog is found among the showing windows, since the menu click opened it
            // asynchronously.
            EditTagsDialog dialog = (EditTagsDialog) showing(EditTagsDialog.class);
            dialog.artistField.setText("New Artist");
            // The BPM typed as text is stored as the number 128, as the query below checks.
            dialog.bpmField.setText("128");
            dialog.getOkButton().doClick();
            return null;
        });
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE artist='New Artist' AND bpm=128 AND src='" + file + "'") == 1);
        // several tracks at once are written in the background, the dialogs shown on the event thread
        showGroup(add(newGroup("Tags 2"), wav("tags2/One - A.wav", 2), wav("tags2/Two - B.wav", 2)), 2);
        // Cleared so the check below sees only repaints made by this edit.
        offEdt.clear();
        tableMenu("edit_id3tags", 0, 1);
        waitUntil(() -> showing(EditTagsDialog.class) != null);
        edt(() -> {
            EditTagsDialog dialog = (EditTagsDialog) showing(EditTagsDialog.class);
            dialog.artistField.setText("Both");
            // With its box ticked, the artist field is applied to every selected track.
            dialog.artistCheckBox.setSelected(true);
            dialog.getOkButton().doClick();
            return null;
        });
        // The wait also covers the progress dialog closing, so the task has ended before its
        // repaints are checked.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE artist='Both'") == 2 && showing(ID3TagProgressDialog.class) == null);
        // Fails if the tag-editing task repainted any component from its background method.
        assertOnEdt(TagEditTask.class);
    }

    /** F9 */
    @Test
    public void readTheTagsOfTracksAgain() throws Exception {
        File file = wav("reread/Right - Song.wav", 2);
        FileArchiveNode group = add(newGroup("Reread"), file);
        // The first file of the group, changed below only in the database and not on disk.
        ArchiveEntry entry = (ArchiveEntry) archive.getFiles(group).get(0);
        // A wrong artist is stored so that reading the tags again has something to correct.
        entry.setArtist("Wrong");
        archive.updateFile(entry);
        showGroup(group, 1);
        offEdt.clear();
        tableMenu("read_id3tags", 0);
        // Reading again sets the artist back to 'Right', the artist part of the file's name, and
        // the progress dialog closes.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE artist='Right' AND src='" + file + "'") == 1
                && showing(ReloadId3Dialog.class) == null);
        // Fails if the tag reader repainted any component from its background method.
        assertOnEdt(ID3TagReader.class);
    }

    /** F10 */
    @Test
    public void rateATrackAndClearItsRating() throws Exception {
        File file = wav("rating/Rated - Song.wav", 2);
        showGroup(add(newGroup("Rating"), file), 1);
        // A left click on the fourth star stores a rating of 4.
        rate(MouseEvent.BUTTON1, 4);
        waitUntil(() -> count("SELECT rating FROM FA_FILE WHERE src='" + file + "'") == 4);
        // A right click clears the rating to 0, whichever star it hits.
        rate(MouseEvent.BUTTON3, 2);
        waitUntil(() -> count("SELECT rating FROM FA_FILE WHERE src='" + file + "'") == 0);
    }

    /** F11 */
    @Test
    public void analyseVolumeAndTempoOfTracks() throws Exception {
        // Twelve seconds of clicks at 120 per minute give the tempo analysis enough beats to work
        // on.
        File file = wav("analysis/Beat - Track.wav", 12);
        showGroup(add(newGroup("Analysis"), file), 1);
        offEdt.clear();
        tableMenu("analyze", 0);
        // The wait ends once the replaygain column holds something other than 999 and the progress
        // dialog has closed.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE replaygain<>999 AND src='" + file + "'") == 1
                && showing(ProgressDialog3.class) == null);
        tableMenu("calc_bpm", 0);
        // Clicks at 120 per minute are accepted as any tempo from 110 to 130 BPM.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE bpm BETWEEN 110 AND 130 AND src='" + file + "'") == 1
                && showing(BpmCalculatorDialog.class) == null);
        // Neither the volume task nor the tempo task may repaint from its background method.
        assertOnEdt(ReplayGainWorker.class);
        assertOnEdt(BpmCalculationTask.class);
    }

    /** F12 */
    @Test
    public void sendArchiveTracksToTheDecks() throws Exception {
        File a = wav("decks/Deck - A.wav", 4);
        File b = wav("decks/Deck - B.wav", 4);
        showGroup(add(newGroup("Decks"), a, b), 2);
        // The first deck's playlist table; its row count before the add is the base for the
        // expected count.
        final PlaylistTable playlist1 = MainWindow.getInstance().getMainView().getPlayer(1).getSongControl().getTable();
        final int before = edt(() -> playlist1.getRowCount());
        // Both rows are selected, so both tracks are appended to the first deck's playlist.
        tableMenu("add_to_playlist1", 0, 1);
        waitUntil(() -> edt(() -> playlist1.getRowCount()) == before + 2);
        // Only row 1 is selected now, so the file read next is the second track.
        tableMenu("load_into_player2", 1);
        // The selection set by tableMenu stays after the click, so the first selected file is the
        // one that was loaded.
        final String second = edt(() -> panel.getTable().getSelectedFiles()[0].getPath2());
        // The second deck's player reports the loaded file name once the load has finished.
        waitUntil(() -> second.equals(MainWindow.getInstance().getMainView().getPlayer(2).getPlayer().getFilename()));
    }

    /** F13 */
    @Test
    public void removeTracksFromAGroupAndDeleteThemFromDisk() throws Exception {
        File a = wav("remove/Remove - A.wav", 2);
        File b = wav("remove/Remove - B.wav", 2);
        File c = wav("remove/Remove - C.wav", 2);
        FileArchiveNode group = add(newGroup("Remove"), a, b, c);
        // The query counts only this group's links, so rows left by other tests do not count.
        String inGroup = "SELECT COUNT(*) FROM FA_FILE_GROUP WHERE fa_group_id='" + group.getGuid() + "'";
        showGroup(group, 3);
        // Removing takes the link out of the group only.
        tableMenu("remove", 0);
        waitUntil(() -> count(inGroup) == 2);
        // All three files stay in FA_FILE after the first remove.
        assertEquals(3, count("SELECT COUNT(*) FROM FA_FILE WHERE src LIKE '%Remove - %'"));

        // The table must show the two remaining rows before row 0 is read as the file to delete.
        waitUntil(() -> edt(() -> panel.getTable().getRowCount()) == 2);
        final File doomed = edt(() -> panel.getTable().getFileAt(0).getFile());
        // With the trash turned off the file is deleted from disk outright, so exists() below
        // becomes false.
        SystemPreferences.getInstance().setDeleteFilesToTrash(false);
        tableMenu("delete", 0);
        // Confirms the delete question with YES.
        answer(JOptionPane.YES_OPTION);
        waitUntil(() -> !doomed.exists());

        // remove_all empties the whole group, starting from the one selected row.
        tableMenu("remove_all", 0);
        waitUntil(() -> count(inGroup) == 0);
    }

    /** F14 */
    @Test
    public void previewATrackOnTheSecondSoundcard() throws Exception {
        File file = wav("preview/Preview - Track.wav", 6);
        showGroup(add(newGroup("Preview"), file), 1);
        // The player at index 2 is the preview player that the cell click starts.
        final Player preview = (Player) ModelManager.getInstance().getPlayers().get(2);
        edt(() -> {
            FileArchiveTable table = panel.getTable();
            // The cell of model column 0, converted to its view index, is pressed with the left
            // button.
            Rectangle cell = table.getCellRect(0, table.convertColumnIndexToView(0), true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        // Preview has started once that player is playing and holds this track's file name.
        waitUntil(() -> preview.isPlaying() && file.getPath().equals(preview.getFilename()));
        // the preview key on the same track stops it
        edt(() -> {
            // The preview action on the same track stops it.
            panel.getTable().getActionMap().get("previewTrack").actionPerformed(null);
            return null;
        });
        waitUntil(() -> !preview.isPlaying());
    }

    /** F15 */
    @Test
    public void recordBrowseExportAndClearThePlayHistory() throws Exception {
        // Group '2' is the play history; clearing it first leaves exactly one session, as the wait
        // below checks.
        select(archive.getStoreInstance().getGroupById("2"));
        treeMenu("play_history_clear");
        waitUntil(() -> count("SELECT COUNT(*) FROM PH_SESSION") == 1);
        // Twenty seconds give the deck time to play so the play is recorded in the history.
        File file = wav("history/History - Track.wav", 20);
        showGroup(add(newGroup("History"), file), 1);
        tableMenu("load_into_player1", 0);
        final SoundPlayerPanel deck = MainWindow.getInstance().getMainView().getPlayer(1);
        // The deck is ready once its file is loaded and the end of its silence has been computed.
        waitUntil(() -> deck.getCurrentFile() != null && deck.getCurrentFile().getSilenceEnd() > 0);
        // The current session's id, used to count this play and to prove below that clearing
        // starts a new session.
        final String session = HistoryManager.getInstance().getSessions().getGuid();
        edt(() -> {
            // The play key toggles: this press starts the deck and records the track in the
            // current session.
            KeyMapManager.getInstance().getActionMap().get("p1_play").actionPerformed(null);
            return null;
        });
        waitUntil(() -> count("SELECT COUNT(*) FROM PH_FILE WHERE ph_session_id='" + session + "'") == 1);
        edt(() -> {
            // The second press stops the deck; the tree is then reloaded so the session node is
            // found below.
            KeyMapManager.getInstance().getActionMap().get("p1_play").actionPerformed(null);
            panel.getTree().reloadModel();
            return null;
        });
        select(HistoryManager.getInstance().getSessions());
        // The session shows one row, for the track just played.
        waitUntil(() -> edt(() -> panel.getTable().getRowCount()) == 1);

        File csv = LicensedStart.home("history.csv");
        // Old export files are deleted first so exists() below proves this run wrote them.
        csv.delete();
        treeMenu("play_history_save_as_csv");
        choose(csv);
        // Both the CSV export and the playlist export must contain the track's path.
        waitUntil(() -> csv.exists() && new String(Files.readAllBytes(csv.toPath())).contains(file.getPath()));
        File m3u = LicensedStart.home("history.m3u");
        m3u.delete();
        treeMenu("play_history_save_as_playlist");
        choose(m3u);
        waitUntil(() -> m3u.exists() && new String(Files.readAllBytes(m3u.toPath())).contains(file.getPath()));

        treeMenu("play_history_clear");
        // Clearing removes every history file row and starts a new session with a new id.
        waitUntil(() -> count("SELECT COUNT(*) FROM PH_FILE") == 0);
        assertFalse(session.equals(HistoryManager.getInstance().getSessions().getGuid()));
    }

    /** F16, F17 */
    @Test
    public void exportAndImportTheWholeArchive() throws Exception {
        // A track in its own group is archived so the export has known content.
        File file = wav("export/Export - Track.wav", 2);
        add(newGroup("Exported"), file);
        File ufa = LicensedStart.home("archive.ufa");
        ufa.delete();
        archiveMenu("export_um_fa");
        choose(ufa);
        // Besides a non-empty file, the wait needs the archive back in use with a root group and
        // group rows.
        waitUntil(() -> ufa.length() > 0 && archive.getRootGroup() != null && count("SELECT COUNT(*) FROM FA_GROUP") > 0);
        ZipFile zip = new ZipFile(ufa);
        // The export is a zip archive that contains the database script.
        assertNotNull(zip.getEntry("default.script"));
        zip.close();

        // A group and a device name are changed after the export; the import must drop the group
        // but keep the name.
        newGroup("After export");
        archive.renameDevice("dk", "kept", false);
        archiveMenu("import_um_fa");
        waitUntil(() -> showing(FileArchiveImportDialog.class) != null);
        // a path typed after browsing that does not exist is refused, the browsed file is not imported
        final File missing = LicensedStart.home("missing.ufa");
        edt(() -> {
            FileArchiveImportDialog dialog = (FileArchiveImportDialog) showing(FileArchiveImportDialog.class);
            dialog.setSelectedFile(ufa);
            for (Component c : components(dialog)) {
                // The text field showing the browsed path is the one overwritten with the missing
                // path.
                if (c instanceof JTextField && ufa.getAbsolutePath().equals(((JTextField) c).getText())) {
                    ((JTextField) c).setText(missing.getAbsolutePath());
                }
            }
            // Deferred so this call returns before any modal dialog the import opens can block the
            // event thread.
            SwingUtilities.invokeLater(() -> clickImport(dialog));
            return null;
        });
        // The refusal shows an option pane that names the missing file.
        waitUntil(() -> showing(JOptionPane.class) != null
                && String.valueOf(((JOptionPane) showing(JOptionPane.class)).getMessage()).contains(missing.getName()));
        answer(JOptionPane.OK_OPTION);
        // Nothing was imported, so the group made after the export is still there.
        assertEquals(1, count("SELECT COUNT(*) FROM FA_GROUP WHERE name='After export'"));
        offEdt.clear();
        edt(() -> {
            FileArchiveImportDialog dialog = (FileArchiveImportDialog) showing(FileArchiveImportDialog.class);
            // This time the browsed file is imported as chosen.
            dialog.setSelectedFile(ufa);
            clickImport(dialog);
            return null;
        });
        // The import replaced the archive: the dialog closes, the later group is gone and the
        // exported one is back.
        waitUntil(() -> showing(FileArchiveImportDialog.class) == null
                && count("SELECT COUNT(*) FROM FA_GROUP WHERE name='After export'") == 0
                && count("SELECT COUNT(*) FROM FA_GROUP WHERE name='Exported'") == 1);
        // The device name set after the export still resolves to 'kept' after the import.
        assertEquals("kept", archive.resolvePath("dk", false));
        // Fails if the import task repainted any component from its background method.
        assertOnEdt(ImportFileArchiveTask.class);
        // the decks' playlists are stored in the archive opened anew
        FileArchiveNode exported = archive.getStoreInstance().getGroupById(text("SELECT id FROM FA_GROUP WHERE name='Exported'"));
        showGroup(exported, 1);
        final PlaylistTable playlist2 = MainWindow.getInstance().getMainView().getPlayer(2).getSongControl().getTable();
        final int before = edt(() -> playlist2.getRowCount());
        // Adding a track to the second deck writes a playlist row that joins to the track's
        // FA_FILE row.
        tableMenu("add_to_playlist2", 0);
        waitUntil(() -> edt(() -> playlist2.getRowCount()) == before + 1);
        assertEquals(1, count("SELECT COUNT(*) FROM playlist p JOIN FA_FILE f ON p.fa_file_id=f.id WHERE p.player_id=2 AND f.src='"
                + file + "'"));
    }

    /** F18 */
    @Test
    public void resetHitsAndClearTheArchive() throws Exception {
        FileArchiveNode group = add(newGroup("Hits"), wav("hits/Hits - Track.wav", 2));
        // A play count is set directly and stored with updateFileHits to have hits to reset.
        ArchiveEntry entry = (ArchiveEntry) archive.getFiles(group).get(0);
        entry.setPlayCount(3);
        archive.updateFileHits(entry);
        assertEquals(1, count("SELECT COUNT(*) FROM FA_FILE WHERE hits=3"));
        // reset_hits leaves no file with hits other than 0.
        archiveMenu("reset_hits");
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE WHERE hits<>0") == 0);
        archiveMenu("clear");
        // clear removes every file link and every group except the three fixed ones.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_GROUP") == 0);
        assertEquals(3, count("SELECT COUNT(*) FROM FA_GROUP"));
    }

    /** F19, R */
    @Test
    public void importITunesPlaylists() throws Exception {
        File track = wav("itunes/Tune - One.wav", 2);
        // A library file is written where the playlist chooser reads from, under the test home.
        File library = LicensedStart.home("Music/iTunes/iTunes Music Library.xml");
        library.getParentFile().mkdirs();
        // The library holds one track with a file location and one with a stream URL, both in
        // playlist 42, Party.
        Files.write(library.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
                + "<key>Tracks</key><dict><key>7</key><dict><key>Track ID</key><integer>7</integer>"
                + "<key>Name</key><string>One</string><key>Artist</key><string>Tune</string>"
                + "<key>Location</key><string>" + track.toURI().toString().replace("file:/", "file://localhost/")
                + "</string></dict><key>8</key><dict><key>Track ID</key><integer>8</integer><key>Name</key>"
                + "<string>Radio</string><key>Location</key><string>http://localhost/stream</string></dict></dict>"
                + "<key>Playlists</key><array><dict><key>Name</key><string>Party</string>"
                + "<key>Playlist ID</key><integer>42</integer><key>Playlist Items</key><array><dict>"
                + "<key>Track ID</key><integer>7</integer></dict><dict><key>Track ID</key><integer>8</integer></dict>"
                + "</array></dict></array></dict></plist>").getBytes("UTF-8"));
        // the menu item opens the chooser on Windows only
        assertFalse(edt(() -> WidgetFactory.getInstance().getMenuItem(FileArchivePopupMenu.instance, "import_itunes").isEnabled()));
        // Opened later on the event thread, since the panel may show a modal dialog that would
        // block the caller.
        SwingUtilities.invokeLater(() -> new PlaylistChooserPanel());
        waitUntil(() -> edt(() -> {
            JList list = (JList) showing(JList.class);
            // The list is ready once it holds exactly one playlist, Party, which is then ticked.
            if (list == null || list.getModel().getSize() != 1) {
                return false;
            }
            ((PlaylistEntry) list.getModel().getElementAt(0)).setSelected(true);
            return true;
        }));
        edt(() -> {
            for (Component c : components(SwingUtilities.getWindowAncestor(showing(JList.class)))) {
                // The load button is the one whose first listener is a KeyMappingLoadListener.
                if (c instanceof AbstractButton && ((AbstractButton) c).getActionListeners().length > 0
                        && ((AbstractButton) c).getActionListeners()[0].getClass().getSimpleName().equals("KeyMappingLoadListener")) {
                    ((AbstractButton) c).doClick();
                }
            }
            return null;
        });
        // The playlist becomes a group named Party with the given path, holding the track with its
        // artist Tune.
        waitUntil(() -> count("SELECT COUNT(*) FROM FA_FILE_VIEW v JOIN FA_GROUP g ON v.group_id=g.id"
                + " WHERE g.name='Party' AND g.path='ITUNES-PLAYLIST:42' AND v.src='" + track + "' AND v.artist='Tune'") == 1);
        // a stream is no file and is left out
        assertEquals(1, count("SELECT COUNT(*) FROM FA_FILE_VIEW v JOIN FA_GROUP g ON v.group_id=g.id WHERE g.name='Party'"));
    }

    /** F20 */
    @Test
    public void switchToTheFileExplorerAndBack() throws Exception {
        // The first combo box inside the panel switches between the archive and the file explorer.
        final JComboBox source = (JComboBox) find(panel, JComboBox.class);
        edt(() -> {
            source.setSelectedItem("EXPLORER");
            return null;
        });
        // The explorer is showing and the archive panel is hidden.
        waitUntil(() -> edt(() -> showing(FileExplorerPanel.class) != null && !panel.isShowing()));
        edt(() -> {
            JComboBox explorerSource = (JComboBox) find((Container) showing(FileExplorerPanel.class), JComboBox.class);
            // Explorer is selected first so the next selection is a change and its listeners fire.
            explorerSource.setSelectedItem("EXPLORER");
            explorerSource.setSelectedItem("FILEARCHIVE");
            return null;
        });
        // Switching back shows the archive panel again.
        waitUntil(() -> edt(() -> panel.isShowing()));
    }

    /** F21: the program quits in a child process, then its archive holds no search results. */
    @Test
    public void clearSearchResultsOnQuit() throws Exception {
        File home = LicensedStart.home("quit-home");
        // A fresh home for the child, so its database holds only what the child creates.
        LicensedStart.deleteTree(home);
        // The child is main below; it prints the number of result groups and quits, and runChild
        // returns its output.
        String out = LicensedStart.runChild(home, FileArchiveJobsTest.class);
        // Proves a search result group existed before quitting.
        assertTrue(out, out.contains("search results: 1"));
        // The child's database is opened directly over JDBC with hsqldb, after the child has
        // exited.
        Connection db = DriverManager.getConnection("jdbc:hsqldb:file:" + home + "/.solvato/data/filearchive/default", "sa", "");
        try {
            ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM FA_GROUP WHERE parent_id='1'");
            rs.next();
            // No group under '1' is left, so quitting cleared the search results.
            assertEquals(0, rs.getInt(1));
        } finally {
            // SHUTDOWN closes the database files before the connection is closed.
            db.createStatement().execute("SHUTDOWN");
            db.close();
        }
    }

    /** The child of {@link #clearSearchResultsOnQuit}: searches the archive, then quits by the quit key. */
    public static void main(String[] args) throws Exception {
        // Opens the same program and edition as the in-process tests, inside the child.
        openTheArchive();
        add(newGroup("Quit"), wav("quit/Quit - Song.wav", 2));
        // Searching for the artist creates one result group under '1', which the next line prints.
        archive.findGroup(query("Quit"), true);
        System.out.println("search results: " + count("SELECT COUNT(*) FROM FA_GROUP WHERE parent_id='1'"));
        // Runs the quit action from the key map on the event thread.
        SwingUtilities.invokeLater(() -> KeyMapManager.getInstance().getActionMap().get("quit").actionPerformed(null));
        // Keeps main from returning while the quit runs and ends the process.
        Thread.sleep(60000);
    }

    /** The detailed search: fields joined by AND or OR, BPM and rating ranges, quotes, nothing asked. */
    @Test
    public void detailedSearchJoinsItsFields() throws Exception {
        // Two files, one with an apostrophe in its name, to test quoting in the search.
        FileArchiveNode group = add(newGroup("Rules"), wav("rules/Rule's - Slow.wav", 2), wav("rules/Other - Fast.wav", 2));
        for (Object o : archive.getFiles(group)) {
            ArchiveEntry entry = (ArchiveEntry) o;
            boolean slow = entry.getPath2().contains("Slow");
            // The slow track gets 90 BPM and disc 2, the fast one 140 BPM and disc 5.
            entry.setBeatsPerMinute(slow ? 90 : 140);
            entry.setDiscNumber(slow ? 2 : 5);
            archive.updateFile(entry);
        }
        TrackMetadata both = new TrackMetadata();
        both.setAlbum("Rule's");
        both.setTitle("Fast");
        // With false no file matches both Rule's and Fast, so nothing is found; with true both
        // files match.
        assertNull(archive.findGroup(both, false));
        assertEquals(2, archive.getFiles(archive.findGroup(both, true)).size());
        TrackMetadata tempo = new TrackMetadata();
        // The values 139 and 141 bracket the fast track's 140 BPM and not the slow track's 90, so
        // only Other is found.
        tempo.setRating(Double.valueOf(139));
        tempo.setDuration(Double.valueOf(141));
        assertEquals("Other", artists(archive.findGroup(tempo, false)));
        TrackMetadata rating = new TrackMetadata();
        // Both set to 2, which matches the slow track whose disc number was set to 2.
        rating.setTrackNumber(Integer.valueOf(2));
        rating.setDiscNumber(Integer.valueOf(2));
        assertEquals("Rule's", artists(archive.findGroup(rating, false)));
        // An empty query finds nothing.
        assertNull(archive.findGroup(new TrackMetadata(), false));
    }

    /** The play history keeps the number of sessions set; older ones go with their files. */
    @Test
    public void playHistoryKeepsTheLastSessions() throws Exception {
        // The current preference is kept so the finally block can restore it for later tests.
        int kept = SystemPreferences.getInstance().fa_getNumberOfMixingSessionsToSave();
        SystemPreferences.getInstance().fa_setNumberOfMixingSessionsToSave(2);
        try {
            File file = wav("sessions/Session - Track.wav", 2);
            add(newGroup("Sessions"), file);
            ArchiveEntry entry = archive.getStoreInstance().getFileBySrc(file.getPath());
            // Three passes of trim then add make three sessions, of which only the last two must
            // remain.
            for (int i = 0; i < 3; i++) {
                HistoryManager.getInstance().trimHistory();
                HistoryManager.getInstance().addEntry(new FileArchiveEntry(entry));
                // A short pause so the sessions do not share a timestamp.
                Thread.sleep(50);
            }
            // Two sessions are kept, the newest holds one file, and no file row points to a
            // session that was removed.
            assertEquals(2, count("SELECT COUNT(*) FROM PH_SESSION"));
            assertEquals(1, count("SELECT COUNT(*) FROM PH_FILE WHERE ph_session_id='" + HistoryManager.getInstance().getSessions().getGuid() + "'"));
            assertEquals(0, count("SELECT COUNT(*) FROM PH_FILE WHERE ph_session_id NOT IN (SELECT id FROM PH_SESSION)"));
        } finally {
            SystemPreferences.getInstance().fa_setNumberOfMixingSessionsToSave(kept);
        }
    }

    /** Files never go to the root group, and the missing-files check leaves CD tracks alone. */
    @Test
    public void rootTakesNoFilesAndCdTracksAreNeverMissing() throws Exception {
        // The root group refuses files: addFile returns false and stores no row.
        assertFalse(archive.addFile(archive.getRootGroup(), new ArchiveEntry(wav("root/Root - Song.wav", 2))));
        assertEquals(0, count("SELECT COUNT(*) FROM FA_FILE WHERE src LIKE '%Root - Song%'"));
        ArchiveEntry cd = new ArchiveEntry();
        // A CD track has a cd: path, not a disk file, so the missing-files check must keep it.
        cd.setPath2("cd:///dev/cdrom/Artist/1");
        archive.addFile(newGroup("CD"), cd);
        archive.removeMissingFiles();
        assertEquals(1, count("SELECT COUNT(*) FROM FA_FILE WHERE src='cd:///dev/cdrom/Artist/1'"));
    }

    // ------------------------------------------------------------------ helpers

    /** Writes a click track under the test home's music folder. */
    static File wav(String name, int seconds) throws Exception {
        // Clicks at 120 per minute, which the tempo test expects back within 110 to 130 BPM.
        return TestWav.clicks(new File(music, name), seconds, 120);
    }

    /** Adds the files to the group as an import does. */
    static FileArchiveNode add(FileArchiveNode group, File... files) throws Exception {
        for (File f : files) {
            // Each add must succeed, so a refused file fails the test where it was added.
            assertTrue(archive.addFile(group, new ArchiveEntry(f)));
        }
        return group;
    }

    /** Selects the group and waits until the table shows its rows. */
    static void showGroup(FileArchiveNode group, int rows) throws Exception {
        // Background work must end first, since the default group is read from the archive.
        settle(); // before the default group is read from the archive
        // Selecting another group first makes the next select a change, so the table reloads even
        // if the group was already selected.
        select(archive.getDefaultGroup());
        select(group);
        waitUntil(() -> edt(() -> panel.getTable().getRowCount()) == rows);
    }

    /** Selects the rows, opens the table menu by a right click and clicks an item. */
    static void tableMenu(String item, int... rows) throws Exception {
        // Runs on the event thread so the selection and popup are set before the item is clicked.
        edt(() -> {
            FileArchiveTable table = panel.getTable();
            table.clearSelection();
            for (int row : rows) {
                table.addRowSelectionInterval(row, row);
            }
            // The event is a right press with popupTrigger set; the panel must report that it
            // showed its menu.
            assertTrue(panel.showPopupIfTriggered(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
            return null;
        });
        // Deferred by click, so a dialog the item opens does not block the test thread.
        click(TablePopupMenu.getInstance(panel), item);
    }

    /** Chooses a search mode in the combo and types the text into the search field. */
    static void searchMode(int mode, String text) throws Exception {
        edt(() -> {
            SearchPanel search = panel.getBottomPanel();
            ((JComboBox) find(search, JComboBox.class)).setSelectedIndex(mode);
            search.getSearchField().setText(text);
            // A key release on the field runs its search; the key chosen is arbitrary.
            search.getSearchField().dispatchEvent(new KeyEvent(search.getSearchField(), KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
            return null;
        });
    }

    /** Types a name into the tree's cell editor and ends the editing. */
    static void editGroupName(String name) throws Exception {
        // Waits until the new name is being edited in the tree.
        waitUntil(() -> edt(() -> panel.getTree().isEditing()));
        edt(() -> {
            ((JTextField) find(panel.getTree(), JTextField.class)).setText(name);
            // Stopping the edit commits the typed name.
            panel.getTree().stopEditing();
            return null;
        });
    }

    /** Starts editing the rating of the first row with a double click and presses a star with the button. */
    static void rate(int mouseButton, int star) throws Exception {
        edt(() -> {
            FileArchiveTable table = panel.getTable();
            // Model column 8 holds the rating; it is converted to its view index in case columns
            // were moved.
            Rectangle cell = table.getCellRect(0, table.convertColumnIndexToView(8), true);
            // A double left press starts editing the rating cell.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
            // The editor's children are the stars, so star 4 is child 3.
            Component label = ((Container) table.getEditorComponent()).getComponent(star - 1);
            // Right presses carry popupTrigger, which clears the rating instead of setting it.
            label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    0, 2, 2, 1, mouseButton == MouseEvent.BUTTON3, mouseButton));
            // Ends editing so the chosen rating is stored.
            table.getCellEditor().stopCellEditing();
            return null;
        });
    }

    /** The artists of the files of a group, joined by commas. */
    static String artists(FileArchiveNode group) {
        StringBuilder names = new StringBuilder();
        for (Object o : archive.getFiles(group)) {
            // For example files by Tune and Other give "Tune,Other"; an empty group gives "".
            names.append(names.length() > 0 ? "," : "").append(((ArchiveEntry) o).getArtist());
        }
        return names.toString();
    }

    /**
     * A query with only the artist set, as the quick search uses it.
     */
    static TrackMetadata query(String text) {
        TrackMetadata metadata = new TrackMetadata();
        metadata.setArtist(text);
        return metadata;
    }

    /** Answers the showing option pane. */
    static void answer(final int value) throws Exception {
        waitUntil(() -> showing(JOptionPane.class) != null);
        edt(() -> {
            ((JOptionPane) showing(JOptionPane.class)).setValue(value);
            return null;
        });
    }

    /** The first component of the type in a showing window (the window itself included), or null. */
    static Component showing(final Class<?> type) throws Exception {
        // Windows are checked in the order Window.getWindows gives, and the window itself counts
        // as a match.
        return edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    Component c = type.isInstance(w) ? w : find(w, type);
                    // The match must be showing itself, not just sit inside a showing window.
                    if (c != null && c.isShowing()) {
                        return c;
                    }
                }
            }
            return null;
        });
    }

    /**
     * Returns the first button with exactly this text, found depth first, or null.
     */
    static AbstractButton button(Container container, String text) {
        for (Component c : components(container)) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
        }
        return null;
    }

    /** All components below the container. */
    static List<Component> components(Container container) {
        // Depth first, each container before its children.
        List<Component> all = new ArrayList<Component>();
        for (Component c : container.getComponents()) {
            all.add(c);
            if (c instanceof Container) {
                all.addAll(components((Container) c));
            }
        }
        return all;
    }

    /** The first column of the first row the query gives, as text (null without a row). */
    static String text(String sql) throws Exception {
        // Uses the archive's own connection, so the test sees what the archive has written.
        Statement statement = ArchiveDatabase.getInstance().ensureConnection().createStatement();
        try {
            ResultSet rs = statement.executeQuery(sql);
            // The value is read before the finally block closes the statement and, with it, its
            // result set.
            return rs.next() ? rs.getString(1) : null;
        } finally {
            statement.close();
        }
    }

    /**
     * The group is created at the top level because the parent passed is null.
     */
    static FileArchiveNode newGroup(String name) throws Exception {
        FileArchiveNode group = new FileArchiveNode(name);
        // Background work must end before and after the add, since it shares the tree.
        settle();
        edt(() -> {
            panel.addGroupAndSelect(null, group, false);
            return null;
        });
        settle();
        return group;
    }

    /** Selects the group in the tree, as a click on it does. */
    static void select(final FileArchiveNode group) throws Exception {
        settle();
        // Retries until the node appears in the tree's model, which may still be loading.
        waitUntil(() -> edt(() -> {
            DefaultMutableTreeNode node = panel.findNode((DefaultMutableTreeNode) panel.getTree().getModel().getRoot(), group);
            if (node != null) {
                panel.getTree().setSelectionPath(new TreePath(node.getPath()));
            }
            return node != null;
        }));
    }

    /** Opens the tree menu of the selected group and clicks an item, without waiting for what it opens. */
    static void treeMenu(final String item) throws Exception {
        edt(() -> {
            // Opens the tree menu for the selected group at the tree's corner.
            panel.getTree().showPopupMenu(panel.getTree(), 0, 0);
            return null;
        });
        click(panel.getTree().getPopupMenu(), item);
    }

    /** Fails if the task repainted a component off the event thread since the list was cleared. */
    static void assertOnEdt(Class<?> task) {
        // Iterating a synchronized list needs its lock held.
        synchronized (offEdt) {
            for (String repainted : offEdt) {
                assertFalse(repainted, repainted.startsWith(task.getName() + ":"));
            }
        }
    }

    /** The text of an item of the tree menu. */
    static String menuText(final String item) throws Exception {
        // The item is looked up by its key in the tree's popup menu.
        return edt(() -> WidgetFactory.getInstance().getMenuItem(panel.getTree().getPopupMenu(), item).getText());
    }

    /** Opens the archive menu with its button and clicks an item. */
    static void archiveMenu(final String item) throws Exception {
        edt(() -> {
            // The archive menu opens from the panel's menu button.
            panel.menuButton.doClick();
            return null;
        });
        click(FileArchivePopupMenu.instance, item);
    }

    static void click(final JPopupMenu menu, final String item) throws Exception {
        // The item must be enabled; the click itself is deferred so a dialog it opens cannot block
        // the test thread.
        assertTrue(item, edt(() -> WidgetFactory.getInstance().getMenuItem(menu, item).isEnabled()));
        SwingUtilities.invokeLater(() -> WidgetFactory.getInstance().getMenuItem(menu, item).doClick());
    }

    /** Waits for a file chooser to show and approves the given files in it. */
    static void choose(final File... files) throws Exception {
        // A one-element array lets the event-thread lambda hand the found chooser back.
        final JFileChooser[] chooser = new JFileChooser[1];
        waitUntil(() -> edt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && chooser[0] == null) {
                    chooser[0] = (JFileChooser) find(w, JFileChooser.class);
                }
            }
            return chooser[0] != null;
        }));
        edt(() -> {
            // All files are selected at once, then approved as a user would confirm the chooser.
            chooser[0].setSelectedFiles(files);
            chooser[0].approveSelection();
            return null;
        });
    }

    /**
     * Depth first; returns the first component of the type, or null.
     */
    static Component find(Container container, Class<?> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first column of the first row the query gives, as a number. */
    static int count(String sql) throws Exception {
        // With no row text gives null and parseInt throws, which waitUntil counts as not met yet.
        return Integer.parseInt(text(sql));
    }

    static <T> T edt(Callable<T> task) throws Exception {
        // Runs at once on the event thread, since invokeAndWait from there would throw; edt calls
        // nest inside edt lambdas.
        if (SwingUtilities.isEventDispatchThread()) {
            return task.call();
        }
        FutureTask<T> future = new FutureTask<T>(task);
        // Blocks until the task has run; get then returns its result or throws its exception
        // wrapped in an ExecutionException.
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    /**
     * Waits until the archive's work in the background (table loads, searches, imports) and what it
     * hands to the event thread have finished: they share the archive's database statements and the tree.
     */
    static void settle() throws Exception {
        try {
            // Checks for no busy thread, then makes a round trip through the event queue to flush
            // the events that work posted, then checks again for work those events started.
            waitUntil(() -> busy().isEmpty() && edt(() -> true) && busy().isEmpty());
        } catch (AssertionError e) {
            // On a timeout the error names the threads still running.
            throw new AssertionError("still running: " + busy());
        }
    }

    /** The threads other than the event thread and this one that run code of the archive. */
    static List<String> busy() {
        List<String> busy = new ArrayList<String>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            // The test thread runs this package's code itself, so it is excluded; so are the event
            // threads.
            if (thread.getKey() != Thread.currentThread() && !thread.getKey().getName().startsWith("AWT-EventQueue")) {
                for (StackTraceElement frame : thread.getValue()) {
                    // The prefix ends with a dot, so subpackages match too and only package names
                    // that merely start the same are left out.
                    if (frame.getClassName().startsWith(FileArchivePanel.class.getPackage().getName() + ".")) {
                        busy.add(thread.getKey().getName() + " " + frame);
                        break;
                    }
                }
            }
        }
        return busy;
    }

    /** Waits up to 20 s for the condition; an exception counts as not met until then. */
    /** Clicks the import button of the archive import dialog. */
    static void clickImport(FileArchiveImportDialog dialog) {
        // Clicks every button whose first listener is a SearchRefreshListener.
        for (Component c : components(dialog)) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getActionListeners().length > 0
                    && ((AbstractButton) c).getActionListeners()[0] instanceof SearchRefreshListener) {
                ((AbstractButton) c).doClick();
            }
        }
    }

    /**
     * Polls every 50 ms for up to 20 seconds; an exception counts as not met until the time runs
     * out.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    // Past the deadline the last exception is thrown instead of waiting further.
                    throw e;
                }
            }
            // A false result past the deadline fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
