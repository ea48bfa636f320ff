package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.sound.midi.ShortMessage;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.l2fprod.common.swing.JFontChooser;
import com.solvato.main.view.DirectoryFileChooser;
import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.OpenFileChooser;
import com.solvato.main.view.SaveFileChooser;
import com.solvato.main.view.StartupJobsTest;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchive;

/**
 * The two deck playlists (JOBS.md section E), run from the buttons, popup menu items, key actions
 * and drop targets of the main window of the professional edition. File choosers and questions
 * are answered from the EDT.
 */
public class PlaylistJobsTest {

    private static MainWindow mainWindow;
    private static File music;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        mainWindow = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        music = LicensedStart.home("music");
        LicensedStart.deleteTree(music);
    }

    /** Each test starts with both deck playlists empty, cleared as "Remove all" does. */
    @Before
    public void emptyBothPlaylists() throws Exception {
        edt(() -> deck(1).getPlaylistModel().clear() & deck(2).getPlaylistModel().clear());
    }

    /** E1: the "add folder" button adds the audio files of a folder and its subfolders. */
    @Test
    public void addTheFilesOfAFolder() throws Exception {
        wav("e1/a.wav");
        wav("e1/sub/b.wav");
        Files.write(new File(music, "e1/notes.txt").toPath(), "no audio".getBytes());
        click(find(deck(1), AddDirButton.class));
        answer(DirectoryFileChooser.class, new File(music, "e1"));
        waitRows(deck(1), 2);
        assertEquals(new HashSet<String>(Arrays.asList("a.wav", "b.wav")), new HashSet<String>(names(deck(1))));
    }

    /** E2: the "add files" button adds audio files and the file an m3u playlist names (a missing one left out). */
    @Test
    public void addFilesAndAnM3uPlaylist() throws Exception {
        File a = wav("e2/a.wav");
        File b = wav("e2/b.wav");
        File m3u = new File(music, "e2/list.m3u");
        Files.write(m3u.toPath(), ("#EXTM3U\n#EXTINF:1,b\nb.wav\n" + new File(music, "gone.wav") + "\n").getBytes());
        add(deck(2), a, m3u);
        assertEquals(Arrays.asList("a.wav", "b.wav"), names(deck(2)));
        assertEquals(b, deck(2).getTable().getTrack(1).getFile());
        assertEquals(0, deck(1).getTable().getRowCount());
    }

    /**
     * E3: the CD dialog lists the drives the engine names (none here: the mount points instead);
     * no CD can be read from them, so it shows no CD; Cancel closes it and nothing is added.
     */
    @Test
    public void addTracksOfAnAudioCd() throws Exception {
        click(find(deck(1), AddCdButton.class));
        OpenCdDialog dialog = (OpenCdDialog) waitWindow(OpenCdDialog.class);
        assertEquals(NativeAudioPlayer.getCdDrives().size(), dialog.deviceCombo.getItemCount());
        assertNull(((Player) ModelManager.getInstance().getPlayers().get(0)).getCdInfo("/dev/cdrom"));
        // the drive is read in the background and shows no CD
        Thread.sleep(300);
        assertNull(dialog.getCurrentCd());
        click(buttonWith(dialog, DisposeListener2.class));
        assertTrue(waitUntil(() -> !dialog.isDisplayable()));
        assertEquals(0, deck(1).getTable().getRowCount());
    }

    /** E4: "Save playlist..." writes the deck playlist as an m3u file, adding the extension. */
    @Test
    public void saveADeckPlaylistAsM3u() throws Exception {
        File a = wav("e4/Alpha - First Beat.wav");
        File b = wav("e4/b.wav");
        add(deck(1), a, b);
        File m3u = new File(music, "e4/saved.m3u");
        menu(deck(1), -1, "pl_save");
        answer(SaveFileChooser.class, new File(music, "e4/saved"));
        assertTrue(waitUntil(() -> m3u.exists() && Files.readAllLines(m3u.toPath()).size() == 5));
        List<String> lines = Files.readAllLines(m3u.toPath());
        assertEquals(Arrays.asList("#EXTM3U", "#EXTINF:1,Alpha - First Beat", a.getAbsolutePath(), b.getAbsolutePath()),
                Arrays.asList(lines.get(0), lines.get(1), lines.get(2), lines.get(4)));
    }

    /** E5: "Load into player" loads the selected playlist track into the deck. */
    @Test
    public void loadTheSelectedTrackIntoTheDeck() throws Exception {
        File b = wav("e5/b.wav");
        add(deck(2), wav("e5/a.wav"), b);
        menu(deck(2), 1, "pl_load");
        waitLoaded(2, b);
    }

    /** E6: remove, select all, shuffle, spread evenly or randomly over both decks, remove all. */
    @Test
    public void editAPlaylist() throws Exception {
        add(deck(1), wav("e6/a.wav"), wav("e6/b.wav"), wav("e6/c.wav"), wav("e6/d.wav"));
        menu(deck(1), 1, "pl_remove");
        waitRows(deck(1), 3);
        assertEquals(Arrays.asList("a.wav", "c.wav", "d.wav"), names(deck(1)));

        selectAll(deck(1), 3);
        menu(deck(1), 0, "pl_shuffle");
        edt(() -> null); // the shuffle has run
        waitRows(deck(1), 3);
        assertEquals(new HashSet<String>(Arrays.asList("a.wav", "c.wav", "d.wav")), new HashSet<String>(names(deck(1))));

        // every second selected track goes to the other deck, which loads its first track
        selectAll(deck(1), 3);
        List<String> before = names(deck(1));
        menu(deck(1), 0, "spread_equally");
        waitRows(deck(2), 1);
        waitRows(deck(1), 2);
        assertEquals(Arrays.asList(before.get(1)), names(deck(2)));
        waitLoaded(2, deck(2).getTable().getTrack(0).getFile());

        selectAll(deck(1), 2);
        menu(deck(1), 0, "spread_randomly");
        waitRows(deck(2), 2);
        waitRows(deck(1), 1);

        menu(deck(2), -1, "pl_remove_all");
        waitRows(deck(2), 0);
        assertEquals(1, deck(1).getTable().getRowCount());
    }

    /** E6: "Delete from disk" asks, then deletes the file and takes it out of both playlists. */
    @Test
    public void deleteAPlaylistFileFromDisk() throws Exception {
        File a = wav("e6del/a.wav");
        File b = wav("e6del/b.wav");
        add(deck(1), a, b);
        add(deck(2), b);
        SystemPreferences.getInstance().setDeleteFilesToTrash(false);
        menu(deck(1), 1, "pl_delete");
        answerQuestion(b.getPath(), JOptionPane.YES_OPTION);
        waitRows(deck(1), 1);
        waitRows(deck(2), 0);
        assertFalse(b.exists());
        assertTrue(a.exists());
    }

    /** E6: with several rows selected, "Delete from disk" deletes just the selected files, each asked for. */
    @Test
    public void deleteSeveralSelectedFilesFromDisk() throws Exception {
        File a = wav("e6multi/a.wav");
        File b = wav("e6multi/b.wav");
        File c = wav("e6multi/c.wav");
        add(deck(1), a, b, c);
        SystemPreferences.getInstance().setDeleteFilesToTrash(false);
        edt(() -> {
            deck(1).getTable().setRowSelectionInterval(0, 1);
            return null;
        });
        menu(deck(1), 0, "pl_delete");
        answerQuestion(a.getPath(), JOptionPane.YES_OPTION);
        answerQuestion(b.getPath(), JOptionPane.YES_OPTION);
        waitRows(deck(1), 1);
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
    }

    /** E7: "Edit tags..." saves the typed artist and title and renames the file to "Artist - Title". */
    @Test
    public void editTheTagsOfAPlaylistTrack() throws Exception {
        File a = wav("e7/a.wav");
        add(deck(2), a);
        menu(deck(2), 0, "pl_edit");
        EditTagsDialog dialog = (EditTagsDialog) waitWindow(EditTagsDialog.class);
        edt(() -> {
            dialog.artistField.setText("The Clicks");
            dialog.titleField.setText("Tick");
            dialog.renameFromTagsCheckBox.setSelected(true);
            dialog.getOkButton().doClick();
            return null;
        });
        File renamed = new File(a.getParentFile(), "The Clicks - Tick.wav");
        assertTrue(renamed.exists());
        assertFalse(a.exists());
        ArchiveFileEntry row = deck(2).getTable().getTrack(0);
        assertEquals(Arrays.asList("The Clicks", "Tick", renamed.getPath()), Arrays.asList(row.getArtist(), row.getSongTitle(), row.getPath2()));
        assertEquals("The Clicks", stored(renamed).getArtist());
    }

    /** E8: "Calculate BPM" and "Analyse volume" store the tempo and the replay gain in the archive. */
    @Test
    public void analyseThePlaylistTracks() throws Exception {
        File a = TestWav.clicks(new File(music, "e8/a.wav"), 8, 120);
        add(deck(1), a);
        assertEquals(999.0, stored(a).getVolume(), 0);
        menu(deck(1), 0, "pl_calc_bpm");
        waitUntil(() -> stored(a).getBeatsPerMinute() != 0);
        assertEquals(120, stored(a).getBeatsPerMinute(), 2);
        menu(deck(1), 0, "pl_analyze");
        waitUntil(() -> stored(a).getVolume() != 999.0);
        // the gain of the quiet click track against the reference level: well above the 2 dB a failed analysis gives
        assertTrue(stored(a).getVolume() > 3 && stored(a).getVolume() < 999.0);
    }

    /**
     * E9: files dropped from the desktop are added (an empty deck loads the first); tracks dragged
     * to the other deck move there; a track dropped on a row of its own playlist moves before it.
     */
    @Test
    public void dragAndDropIntoAndBetweenPlaylists() throws Exception {
        File a = wav("e9/a.wav");
        drop(scrollPane(deck(2)), new Point(5, 5), new FileList(a, wav("e9/b.wav")), DnDConstants.ACTION_COPY);
        waitRows(deck(2), 2);
        waitLoaded(2, a);

        selectRow(deck(2), 0);
        drop(scrollPane(deck(1)), new Point(5, 5), dragged(deck(2)), DnDConstants.ACTION_MOVE);
        waitRows(deck(1), 1);
        waitRows(deck(2), 1);
        assertEquals(Arrays.asList("a.wav"), names(deck(1)));

        add(deck(1), wav("e9/c.wav"));
        selectRow(deck(1), 1);
        drop(deck(1).getTable(), deck(1).getTable().getCellRect(0, 1, true).getLocation(), dragged(deck(1)), DnDConstants.ACTION_MOVE);
        assertTrue(waitUntil(() -> names(deck(1)).equals(Arrays.asList("c.wav", "a.wav"))));
    }

    /** E10: the deck playlists are stored and the last loaded track is loaded again at the next start. */
    @Test
    public void keepThePlaylistsAndTheLastTrackBetweenRuns() throws Exception {
        File a = wav("e10/a.wav");
        File b = wav("e10/b.wav");
        add(deck(1), a, b);
        menu(deck(1), 1, "pl_load");
        waitLoaded(1, b);
        assertTrue(waitUntil(() -> SystemPreferences.getInstance().getLastSoundFile(1) == 1));
        // what the next start reads, and what it runs
        assertEquals(Arrays.asList(new ArchiveEntry(a), new ArchiveEntry(b)), new PlaylistImporter(1).getItems());
        edt(() -> {
            deck(1).getTable().clearSelection();
            deck(1).getHost().getPlayer().unload();
            deck(1).getHost().setCurrentFile(null);
            mainWindow.getMainView().stopPlayers();
            return null;
        });
        waitLoaded(1, b);
        assertEquals(1, deck(1).getTable().getSelectedRow());
    }

    /** E11: the key "change playlist focus" moves the focus to the other playlist, a Hercules CC scrolls it. */
    @Test
    public void moveThePlaylistFocusAndScroll() throws Exception {
        add(deck(2), wav("e11/a.wav"), wav("e11/b.wav"), wav("e11/c.wav"));
        selectRow(deck(2), 1);
        // from no focus the first press focuses deck 1, the next deck 2
        for (int i = 0; i < 2 && !deck(2).getTable().isFocusOwner(); i++) {
            edt(() -> {
                KeyMapManager.getInstance().getActionMap().get("change_playlist_fokus")
                        .actionPerformed(new ActionEvent(mainWindow, 0, "change_playlist_fokus"));
                return null;
            });
            waitUntil(() -> deck(2).getTable().isFocusOwner());
        }
        assertTrue(deck(2).getTable().isFocusOwner());
        new HerculesMidiReceiver(MidiManager.getInstance()).send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 42, 127), -1);
        assertTrue(waitUntil(() -> deck(2).getTable().getSelectedRow() == 0));
    }

    /**
     * E12: the start hides the playlist columns the preferences name (by default rating, genre,
     * track, album, comment); font and upper-case display follow the preferences panel.
     */
    @Test
    public void showThePlaylistColumnsInUpperCaseAndAnotherFont() throws Exception {
        assertEquals(5, deck(1).getTable().getColumnCount());
        SystemPreferences.getInstance().setPlayListTableHiddenColumns(2, new byte[] {1});
        edt(() -> {
            mainWindow.getMainView().stopPlayers();
            return null;
        });
        assertEquals(4, deck(2).getTable().getColumnCount());
        for (int i = 0; i < 4; i++) {
            int column = deck(2).getTable().getColumnModel().getColumn(i).getModelIndex();
            assertTrue(column < 5 && column != 1);
        }

        add(deck(1), wav("e12/lower.wav"));
        PreferencesPanel preferences = edt(() -> new PreferencesPanel());
        String upperCase = "Show playlists in capital letters";
        // the panel builds its parts in the background
        waitUntil(() -> button(preferences, upperCase) != null);
        edt(() -> {
            button(preferences, upperCase).setSelected(true);
            preferences.saveValues();
            return null;
        });
        assertTrue(waitUntil(() -> "LOWER".equals(cell(deck(1), 0, 2))));

        click(buttonWith(preferences, FontChooserListener.class));
        JFontChooser chooser = find(waitWindow(JDialog.class, JFontChooser.class), JFontChooser.class);
        Font font = new Font("Dialog", Font.BOLD, 17);
        edt(() -> {
            chooser.setSelectedFont(font);
            button(SwingUtilities.getWindowAncestor(chooser), "OK").doClick();
            return null;
        });
        assertTrue(waitUntil(() -> font.equals(deck(1).getTable().getFont())));
    }

    /**
     * The first track added to an empty deck playlist is loaded into the deck, later ones are not;
     * the playlist's next track follows the deck's track and wraps to the first, its previous
     * track comes before it, and there is none before the first.
     */
    @Test
    public void loadTheFirstTrackAndFindTheNextAndPreviousTrack() throws Exception {
        File a = wav("next/a.wav");
        File b = wav("next/b.wav");
        add(deck(2), a);
        waitLoaded(2, a);
        add(deck(2), b);
        // the second track is not loaded
        Thread.sleep(300);
        assertEquals(a, deck(2).getHost().getCurrentFile().getFile());
        PlaylistTable table = deck(2).getTable();
        assertEquals(b, table.getNextTrack().getFile());
        assertNull(table.getPreviousTrack());
        menu(deck(2), 1, "pl_load");
        waitLoaded(2, b);
        assertEquals(a, table.getNextTrack().getFile());
        assertEquals(a, table.getPreviousTrack().getFile());
    }

    /** Without "Include subfolders" the folder's own files are added only; the choice is kept. */
    @Test
    public void addAFolderWithoutItsSubfolders() throws Exception {
        wav("flat/a.wav");
        wav("flat/sub/b.wav");
        click(find(deck(1), AddDirButton.class));
        DirectoryFileChooser chooser = find(waitWindow(JDialog.class, DirectoryFileChooser.class), DirectoryFileChooser.class);
        edt(() -> {
            find(chooser, CheckBox.class).setSelected(false);
            return null;
        });
        answer(DirectoryFileChooser.class, new File(music, "flat"));
        waitRows(deck(1), 1);
        assertEquals(Arrays.asList("a.wav"), names(deck(1)));
        assertFalse(SystemPreferences.getInstance().isFCIncludeSubDirs());
        SystemPreferences.getInstance().setFCIncludeSubDirs(true);
    }

    /**
     * Saving over an existing m3u asks first: "No" shows the chooser again (cancelled there: the
     * file stays), "Yes" replaces it.
     */
    @Test
    public void saveOverAnExistingPlaylistOnlyWhenConfirmed() throws Exception {
        File a = wav("over/a.wav");
        add(deck(2), a);
        File m3u = new File(music, "over/old.m3u");
        Files.write(m3u.toPath(), "old".getBytes());
        menu(deck(2), -1, "pl_save");
        answer(SaveFileChooser.class, m3u);
        answerQuestion("already exists", JOptionPane.NO_OPTION);
        SaveFileChooser chooser = find(waitWindow(JDialog.class, SaveFileChooser.class), SaveFileChooser.class);
        edt(() -> {
            chooser.cancelSelection();
            return null;
        });
        Thread.sleep(300);
        assertEquals("old", new String(Files.readAllBytes(m3u.toPath())));

        menu(deck(2), -1, "pl_save");
        answer(SaveFileChooser.class, m3u);
        answerQuestion("already exists", JOptionPane.YES_OPTION);
        assertTrue(waitUntil(() -> Files.readAllLines(m3u.toPath()).contains(a.getAbsolutePath())));
    }

    /**
     * Drops: a folder from the desktop adds its audio files; a file dropped on a row goes before
     * it; a copy to the other deck keeps the track in its deck; data of an unknown kind is refused.
     */
    @Test
    public void dropFoldersFilesCopiesAndRefuseTheUnknown() throws Exception {
        File folder = new File(music, "dropdir");
        File a = wav("dropdir/a.wav");
        wav("dropdir/sub/b.wav");
        Files.write(new File(folder, "notes.txt").toPath(), "no audio".getBytes());
        assertTrue(drop(scrollPane(deck(1)), new Point(5, 5), new FileList(folder), DnDConstants.ACTION_COPY));
        waitRows(deck(1), 2);
        assertEquals(new HashSet<String>(Arrays.asList("a.wav", "b.wav")), new HashSet<String>(names(deck(1))));

        drop(deck(1).getTable(), deck(1).getTable().getCellRect(1, 1, true).getLocation(), new FileList(wav("dropdir/c.wav")),
                DnDConstants.ACTION_COPY);
        waitRows(deck(1), 3);
        assertEquals("c.wav", names(deck(1)).get(1));

        selectRow(deck(1), 0);
        drop(scrollPane(deck(2)), new Point(5, 5), dragged(deck(1)), DnDConstants.ACTION_COPY);
        waitRows(deck(2), 1);
        assertEquals(3, deck(1).getTable().getRowCount());

        assertFalse(drop(scrollPane(deck(2)), new Point(5, 5), new StringSelection(a.getPath()), DnDConstants.ACTION_COPY));
        assertEquals(1, deck(2).getTable().getRowCount());
    }

    /**
     * "Delete from disk": answered "No" nothing happens; with the trash chosen and no trash on the
     * desktop the file stays and an error is shown.
     */
    @Test
    public void keepTheFileWhenDeletingIsRefusedOrFails() throws Exception {
        File a = wav("keep/a.wav");
        add(deck(1), a);
        menu(deck(1), 0, "pl_delete");
        answerQuestion(a.getPath(), JOptionPane.NO_OPTION);
        Thread.sleep(300);
        assertTrue(a.exists());

        SystemPreferences.getInstance().setDeleteFilesToTrash(true);
        menu(deck(1), 0, "pl_delete");
        answerQuestion(a.getPath(), JOptionPane.YES_OPTION);
        answerQuestion("could not be deleted", JOptionPane.OK_OPTION);
        assertTrue(a.exists());
        assertEquals(1, deck(1).getTable().getRowCount());
    }

    /**
     * The popup menu offers what applies: on the empty area no row items, on an empty playlist no
     * "select all", "remove all" or "save"; loading needs one selected row.
     */
    @Test
    public void offerOnlyTheMenuItemsThatApply() throws Exception {
        JPopupMenu area = popup(deck(2), -1);
        for (String item : new String[] {"pl_remove", "pl_delete", "pl_edit", "pl_load", "pl_analyze", "pl_calc_bpm",
                "select_all", "pl_remove_all", "pl_save"}) {
            assertFalse(item, item(area, item).isEnabled());
        }
        assertTrue(item(area, "pl_add_files").isEnabled());
        area.setVisible(false);
        add(deck(2), wav("menu/a.wav"), wav("menu/b.wav"));
        area = popup(deck(2), -1);
        assertTrue(item(area, "pl_save").isEnabled());
        assertFalse(item(area, "pl_load").isEnabled());
        area.setVisible(false);

        selectAll(deck(2), 2);
        JPopupMenu rows = popup(deck(2), 1);
        assertFalse(item(rows, "pl_load").isEnabled());
        assertTrue(item(rows, "pl_remove").isEnabled());
        rows.setVisible(false);
    }

    static PlaylistPanel deck(int n) {
        return mainWindow.getMainView().getPlayer(n).getSongControl();
    }

    static File wav(String name) throws Exception {
        return TestWav.clicks(new File(music, name), 1, 120);
    }

    /** Adds the files to the deck's playlist with its "add files" button, and waits for them. */
    static void add(PlaylistPanel panel, File... files) throws Exception {
        int rows = panel.getTable().getRowCount();
        click(find(panel, AddFileButton.class));
        answer(OpenFileChooser.class, files);
        waitRows(panel, rows + files.length);
    }

    static List<String> names(PlaylistPanel panel) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < panel.getTable().getRowCount(); i++) {
            names.add(panel.getTable().getTrack(i).getFile().getName());
        }
        return names;
    }

    static void selectAll(PlaylistPanel panel, int rows) throws Exception {
        menu(panel, 0, "select_all");
        assertTrue(waitUntil(() -> panel.getTable().getSelectedRowCount() == rows));
    }

    /** Right-clicks the row (-1: the empty area) and clicks the item of the popup menu later on the EDT. */
    static void menu(PlaylistPanel panel, int row, String id) throws Exception {
        JMenuItem item = item(popup(panel, row), id);
        assertTrue(id, item.isEnabled());
        click(item);
    }

    static JMenuItem item(JPopupMenu popup, String id) {
        return WidgetFactory.getInstance().getMenuItem(popup, id);
    }

    /** Right-clicks the row of the deck's playlist (row -1: the empty area below it); returns the menu shown. */
    static JPopupMenu popup(PlaylistPanel panel, int row) throws Exception {
        JPopupMenu popup = edt(() -> {
            PlaylistTable table = panel.getTable();
            JComponent target = row < 0 ? scrollPane(panel) : table;
            Rectangle r = row < 0 ? new Rectangle(2, target.getHeight() - 4, 1, 1) : table.getCellRect(row, 1, true);
            target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, r.x + 1, r.y + 1, 1, true, MouseEvent.BUTTON3));
            return row < 0 ? panel.getMouseHandler().getPopupMenu() : table.getMouseHandler().getPopupMenu();
        });
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The first component of the type in the container or its children. */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The button of the text in the container or its children. */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            AbstractButton found = child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())
                    ? (AbstractButton) child : child instanceof Container ? button((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The button in the container or its children that has an action listener of the type. */
    static AbstractButton buttonWith(Container c, Class<?> listener) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                for (Object l : ((AbstractButton) child).getActionListeners()) {
                    if (listener.isInstance(l)) {
                        return (AbstractButton) child;
                    }
                }
            }
            AbstractButton found = child instanceof Container ? buttonWith((Container) child, listener) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the button later on the EDT, as a user would; a modal dialog it opens does not block the test. */
    static void click(AbstractButton button) {
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** Waits for the dialog of a chooser of the type, chooses the files and approves, from the EDT. */
    static void answer(Class<? extends JFileChooser> type, File... files) throws Exception {
        answer(find(waitWindow(JDialog.class, type), type), files);
    }

    /** Chooses the files in the showing chooser and approves, from the EDT. */
    static void answer(JFileChooser chooser, File... files) throws Exception {
        edt(() -> {
            chooser.setCurrentDirectory(files[0].getParentFile());
            return null;
        });
        // the chooser reads the folder in the background and then resets its selection
        Thread.sleep(500);
        edt(() -> {
            if (chooser.isMultiSelectionEnabled()) {
                chooser.setSelectedFiles(files);
            } else {
                chooser.setSelectedFile(files[0]);
            }
            chooser.approveSelection();
            return null;
        });
    }

    /** Waits for a question (JOptionPane) whose message holds the text, and answers it from the EDT. */
    static void answerQuestion(String text, int option) throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        assertTrue(text, waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                JOptionPane p = w.isShowing() ? find(((RootPaneContainer) w).getContentPane(), JOptionPane.class) : null;
                pane[0] = p != null && String.valueOf(p.getMessage()).contains(text) ? p : pane[0];
            }
            return pane[0] != null;
        }));
        StartupJobsTest.awaitModalWaits();
        edt(() -> {
            pane[0].setValue(Integer.valueOf(option));
            return null;
        });
    }

    /** Waits for a showing window of the type (holding a component of the given type, if one is given). */
    static Window waitWindow(Class<?> type, Class<?>... holding) throws Exception {
        Window[] window = new Window[1];
        assertTrue(type.getSimpleName(), waitUntil(() -> {
            for (Window w : Window.getWindows()) {
                window[0] = type.isInstance(w) && w.isShowing() && (holding.length == 0 || find(w, holding[0]) != null) ? w : window[0];
            }
            return window[0] != null;
        }));
        return window[0];
    }

    /** Selects only the row, as a click on it does. */
    static void selectRow(PlaylistPanel panel, int row) throws Exception {
        edt(() -> {
            panel.getTable().clearSelection();
            panel.getTable().selectRow(row);
            return null;
        });
    }

    /** The archive's entry of the file. */
    static ArchiveEntry stored(File file) {
        return FileArchive.getInstance().getFileBySrc(file.getAbsolutePath());
    }

    /** The text the playlist shows in the cell. */
    static String cell(PlaylistPanel panel, int row, int column) throws Exception {
        PlaylistTable table = panel.getTable();
        return edt(() -> ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
    }

    static JScrollPane scrollPane(PlaylistPanel panel) {
        return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, panel.getTable());
    }

    /** What the playlist's drag gesture hands on: its number and its selected tracks. */
    static Transferable dragged(PlaylistPanel panel) {
        return new PlayListTransferable(panel.getHost().getPlayerId(), panel.getTable().getSelectedTracks());
    }

    /** Drops the data on the component's drop target from the EDT, as the desktop does at the end of a drag. */
    static boolean drop(JComponent target, Point at, Transferable data, int action) throws Exception {
        boolean[] done = new boolean[1];
        edt(() -> {
            DropTarget dropTarget = target.getDropTarget();
            dropTarget.drop(new DropTargetDropEvent(dropTarget.getDropTargetContext(), at, action, action) {
                public Transferable getTransferable() {
                    return data;
                }

                public void dropComplete(boolean success) {
                    done[0] = success;
                }
            });
            return null;
        });
        return done[0];
    }

    /** Files dragged from the desktop. */
    static final class FileList implements Transferable {
        private final List<File> files;

        FileList(File... files) {
            this.files = Arrays.asList(files);
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] {DataFlavor.javaFileListFlavor};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.javaFileListFlavor.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) {
            return files;
        }
    }

    static void waitRows(PlaylistPanel panel, int rows) throws Exception {
        waitUntil(() -> panel.getTable().getRowCount() == rows);
        assertEquals(rows, panel.getTable().getRowCount());
    }

    /** Waits until the deck has loaded the file into its player. */
    static void waitLoaded(int deck, File file) throws Exception {
        SoundPlayerPanel player = deck(deck).getHost();
        waitUntil(() -> player.getCurrentFile() != null && file.equals(player.getCurrentFile().getFile())
                && file.getAbsolutePath().equals(player.getPlayer().getFilename()));
        assertEquals(file, player.getCurrentFile().getFile());
        assertEquals(file.getAbsolutePath(), player.getPlayer().getFilename());
    }

    /** Polls the condition for up to 10 s; returns whether it came true. */
    static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        return condition.call();
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        return edt(task);
    }

    static <T> T edt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }
}
