/*
 * Checks the professional edition's key map from both ends: a map file loaded at start, and
 * shortcuts learned, exported, reset, imported, cleared or cancelled in the keyboard page of the
 * preferences window. Shortcuts are learned by selecting the action's row, clicking the learn
 * button and passing a synthetic key release to the table's key listeners. They are tried by
 * passing a synthetic key press through the main panel's key bindings, with results read from
 * KeyMapManager, the crossfader, the preferences and the file archive table. All tests share one
 * running program and the crossfader fetched at class setup, so a mapping one test leaves in place
 * can still be there in a later test.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.answer;
import static solvato.PlaylistJobsTest.button;
import static solvato.PlaylistJobsTest.find;
import static solvato.PlaylistJobsTest.waitUntil;
import static solvato.PlaylistJobsTest.waitWindow;
import static solvato.PreferencesJobsTest.text;
import static solvato.SamplerJobsTest.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * Keyboard shortcuts (JOBS.md section L) of the professional edition: the key map the program
 * loads at start, and its editor on the keyboard page of the preferences window.
 */
public class KeyboardJobsTest {

    /**
     * Function keys without modifiers; the tests bind them to different actions, for example F6 to
     * crossfader_right in L2.
     */
    private static final KeyStroke F6 = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
    private static final KeyStroke F7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0);
    private static final KeyStroke F8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    private static final KeyStroke F9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);

    /**
     * Read once at setup; centerCrossfader and the crossfader assertions of L1, L2 and L3 all use
     * it.
     */
    private static CrossfaderSlider crossfader;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        // Clearing the keys directory first keeps files from an earlier run out of the checks; a
        // leftover mine.ukm would let the export assertion pass without any export.
        LicensedStart.deleteTree(LicensedStart.home("keys"));
        LicensedStart.home("keys").mkdirs();
        crossfader = MixerPanel.getInstance().getMidPanel().getCrossfader();
    }

    /** L1 */
    @Test
    public void theKeyMapOfTheLastSessionDrivesTheProgram() throws Exception {
        // The map names each action with a key stroke in text form, such as "pressed F8".
        File keys = PreferencesJobsTest.write(new File(LicensedStart.home("keys"), "last.ukm"),
                "crossfader_left=pressed F8\ngui.show_filearchive=pressed F9\n");
        SystemPreferences.getInstance().setLastKeyMapping(keys);
        // what the main panel runs at start
        swing(() -> KeyMapManager.getInstance().loadLastKeyMapping());
        // Starting from 100 makes the direction visible: F8, mapped to crossfader_left, must bring
        // the value below 100.
        centerCrossfader();
        press(F8);
        assertTrue(crossfader.getValue() < 100);
        press(F9);
        assertTrue(waitUntil(() -> FileArchivePanel.getInstance().isShowing()));
        // the tool bar's keys are the default ones that this map does not name
        assertNull(KeyMapManager.getInstance().getKeyStrokeFor("gui.show_mixer"));
    }

    /** L2 */
    @Test
    public void learnExportResetAndImportShortcuts() throws Exception {
        KeyMappingPanel editor = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        learn(editor, "crossfader_right", F6);
        // Learning changes only the editor's table; KeyMapManager gets F6 once OK closes the
        // window.
        assertNull(KeyMapManager.getInstance().getKeyStrokeFor("crossfader_right"));
        PreferencesJobsTest.close("OK");
        assertEquals(F6, KeyMapManager.getInstance().getKeyStrokeFor("crossfader_right"));
        centerCrossfader();
        press(F6);
        // crossfader_right moves the value above the starting 100.
        assertTrue(crossfader.getValue() > 100);

        editor = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        PlaylistJobsTest.click(button(editor, text("setup/keymap/jbutton[@id='export']/text")));
        JFileChooser chooser = find(waitWindow(JDialog.class, JFileChooser.class), JFileChooser.class);
        // Index 1 of the choosable filters is selected before the name "mine" is given, and the
        // export writes mine.ukm, as the next lines expect.
        swing(() -> chooser.setFileFilter(chooser.getChoosableFileFilters()[1]));
        answer(chooser, new File(LicensedStart.home("keys"), "mine"));
        File mine = new File(LicensedStart.home("keys"), "mine.ukm");
        swing(() -> { }); // the button's action has run to its end
        assertTrue(mine.isFile());
        // The export also records the file as the last key mapping, the file that
        // loadLastKeyMapping reads in L1.
        assertEquals(mine, SystemPreferences.getInstance().getLastKeyMapping());

        click(editor, "reset");
        // Reset and import reach KeyMapManager while the window is still open, with no OK needed.
        assertNull(KeyMapManager.getInstance().getKeyStrokeFor("crossfader_right"));
        PlaylistJobsTest.click(button(editor, text("setup/keymap/jbutton[@id='import']/text")));
        answer(JFileChooser.class, mine);
        swing(() -> { });
        assertEquals(F6, KeyMapManager.getInstance().getKeyStrokeFor("crossfader_right"));

        // "no shortcut" takes the key away again
        select(editor, "crossfader_right");
        // no_shortcut acts on the selected row, so select comes first; the result is checked after
        // OK.
        click(editor, "no_shortcut");
        PreferencesJobsTest.close("OK");
        assertNull(KeyMapManager.getInstance().getKeyStrokeFor("crossfader_right"));
    }

    /** A shortcut learned and then cancelled is dropped. */
    @Test
    public void cancelDropsALearnedShortcut() throws Exception {
        KeyMappingPanel editor = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        learn(editor, "autoMix", F7);
        PreferencesJobsTest.close("Cancel");
        assertNull(KeyMapManager.getInstance().getKeyStrokeFor("autoMix"));
        editor = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        // The reopened editor's key column is empty too, so cancelling dropped the learned key
        // from the table as well as leaving the manager unchanged.
        assertNull(editor.getKeyTableModel().getValueAt(row(editor, "autoMix"), 1));
        PreferencesJobsTest.close("Cancel");
    }

    /** L3 */
    @Test
    public void theCrossfaderShowsItsShortcuts() throws Exception {
        KeyMappingPanel editor = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        learn(editor, "crossfader_left", F7);
        learn(editor, "crossfader_right", F8);
        PreferencesJobsTest.close("OK");
        // The crossfader's tooltip ends with its left and right keys, in that order.
        assertTrue(crossfader.getToolTipText(), crossfader.getToolTipText().endsWith("(F7 / F8)"));
    }

    /** L4 */
    @Test
    public void storeTheKeyOfThePreviewPlayer() throws Exception {
        KeyMappingPanel editor = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        learn(editor, "previewTrack", F9);
        PreferencesJobsTest.close("OK");
        // Learning previewTrack also stores the key in the preferences and binds it in the archive
        // table's input map.
        assertEquals(F9, SystemPreferences.getInstance().fa_getPreviewPlayerKeyStroke());
        assertEquals("previewTrack", FileArchivePanel.getInstance().getTable()
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(F9));
    }

    /** Selects the row of the action, switches learning on and types the key, as a user does. */
    static void learn(KeyMappingPanel editor, String actionId, KeyStroke key) throws Exception {
        select(editor, actionId);
        swing(() -> {
            // The key release goes straight to the table's listeners instead of being dispatched,
            // so it does not depend on the table having keyboard focus.
            editor.learnButton.doClick();
            // the key listeners of the focused table get the key
            KeyEvent typed = new KeyEvent(editor.table, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
                    key.getModifiers(), key.getKeyCode(), KeyEvent.CHAR_UNDEFINED);
            for (KeyListener listener : editor.table.getKeyListeners()) {
                listener.keyReleased(typed);
            }
        });
        // Column 1 of the action's row holds the KeyStroke the editor learned.
        assertEquals(key, editor.getKeyTableModel().getValueAt(row(editor, actionId), 1));
    }

    static void select(KeyMappingPanel editor, String actionId) throws Exception {
        // row returns a model index; the table may show rows sorted or filtered, so the index is
        // converted to a view index before selecting.
        int row = editor.table.convertRowIndexToView(row(editor, actionId));
        swing(() -> editor.table.setRowSelectionInterval(row, row));
    }

    /**
     * Scans column 0 for the action id; an unknown id fails the test with that id in the message
     * instead of giving back -1.
     */
    static int row(KeyMappingPanel editor, String actionId) {
        for (int i = 0; i < editor.getKeyTableModel().getRowCount(); i++) {
            if (actionId.equals(editor.getKeyTableModel().getValueAt(i, 0))) {
                return i;
            }
        }
        throw new AssertionError("no row " + actionId);
    }

    static void click(KeyMappingPanel editor, String id) throws Exception {
        // Buttons are found by their label text, looked up with the button id.
        AbstractButton button = button(editor, text("setup/keymap/jbutton[@id='" + id + "']/text"));
        swing(() -> button.doClick());
    }

    static void centerCrossfader() throws Exception {
        // 100 is the starting point that the crossfader assertions compare against.
        swing(() -> crossfader.setValue(100));
    }

    /** Types the key in the main window: its key bindings handle it. */
    static void press(KeyStroke key) throws Exception {
        swing(() -> {
            JComponent panel = MainWindow.getInstance().getMainPanel();
            // Hands the event to Swing's key binding processing with the main panel as its source,
            // so the bound action runs without a real key press.
            SwingUtilities.processKeyBindings(new KeyEvent(panel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    key.getModifiers(), key.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
        });
    }
}
