/*
 * Opens the archive in the free edition and checks that its extra features are missing or
 * disabled. The bottom combo has one item, there is no preview player or preview action, and the
 * play history group is not in the tree. The popup menus of the archive, the table and the tree
 * disable analysis, BPM, import, export, normalizing and group colour. Checking consistency,
 * editing tags and renaming stay enabled, which shows the menus are not simply all switched off.
 */
package com.solvato.widgets.filearchive;

import static com.solvato.widgets.filearchive.FileArchiveJobsTest.archive;
import static com.solvato.widgets.filearchive.FileArchiveJobsTest.edt;
import static com.solvato.widgets.filearchive.FileArchiveJobsTest.find;
import static com.solvato.widgets.filearchive.FileArchiveJobsTest.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;

import solvato.FileArchivePopupMenu;
import solvato.PreviewPlayerPanel;
import solvato.WidgetFactory;

/**
 * The file archive of the free edition: what ISFA 3 and 10 guard (F5, F7, F11, F14-F17) is not offered.
 */
public class FileArchiveFreeEditionTest {

    @BeforeClass
    public static void openTheFreeEdition() throws Exception {
        FileArchiveJobsTest.open(3, LicensedStart.FREE);
    }

    @Test
    public void theFreeArchiveOffersNoPlusFeatures() throws Exception {
        // F5: search only, no filter or highlight; F14: no preview player or preview key
        assertEquals(1, (int) edt(() -> ((JComboBox) find(panel.getBottomPanel(), JComboBox.class)).getItemCount()));
        assertNull(find(panel.getBottomPanel(), PreviewPlayerPanel.class));
        assertNull(panel.getTable().getActionMap().get("previewTrack"));
        // F15: no play history in the tree
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) panel.getTree().getModel().getRoot();
        // A null here only means something because the default group is found below, so the tree
        // is not empty.
        assertNull(panel.findNode(root, archive.getStoreInstance().getGroupById("2")));
        assertTrue(panel.findNode(root, archive.getDefaultGroup()) != null);
        // F11, F16, F17: archive-wide analysis, export and import
        for (String item : new String[] {"analyze", "calc_bpm", "import_um_fa", "export_um_fa", "normalize_fa"}) {
            // The item name is the failure message, so a failing run names the item that is still
            // enabled.
            assertFalse(item, enabled(FileArchivePopupMenu.instance, item));
        }
        assertTrue(enabled(FileArchivePopupMenu.instance, "check_consistency"));
        // F11 for a selection; F7 group colour
        FileArchiveNode group = FileArchiveJobsTest.add(FileArchiveJobsTest.newGroup("Free"),
                FileArchiveJobsTest.wav("free/Free - Song.wav", 2));
        FileArchiveJobsTest.showGroup(group, 1);
        edt(() -> {
            panel.getTable().setRowSelectionInterval(0, 0);
            // A right-button press with the popup trigger flag set, after selecting the first row,
            // so the table menu is built for a selected track.
            return panel.showPopupIfTriggered(new MouseEvent(panel.getTable(), MouseEvent.MOUSE_PRESSED, 0,
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        // The menu is read after the popup was triggered; analysis and BPM are off for the
        // selected track, while tag editing stays on.
        assertFalse(enabled(TablePopupMenu.getInstance(panel), "analyze"));
        assertFalse(enabled(TablePopupMenu.getInstance(panel), "calc_bpm"));
        assertTrue(enabled(TablePopupMenu.getInstance(panel), "edit_id3tags"));
        edt(() -> {
            panel.getTree().showPopupMenu(panel.getTree(), 0, 0);
            return null;
        });
        // Group colour is off in the tree menu, while renaming is checked as on, so the menu was
        // built and shown.
        assertFalse(enabled(panel.getTree().getPopupMenu(), "set_fgcolor"));
        assertTrue(enabled(panel.getTree().getPopupMenu(), "rename"));
    }

    private static boolean enabled(JPopupMenu menu, String item) throws Exception {
        // Finds the item by name through the widget factory and returns its enabled flag through
        // edt.
        return edt(() -> WidgetFactory.getInstance().getMenuItem(menu, item).isEnabled());
    }
}
