package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.widgets.filearchive.FileArchivePanel;

import solvato.AdvertisingPanel;
import solvato.DualSoundPlayer;
import solvato.MiddleConsolePanel2;
import solvato.MixerPanel;
import solvato.PlaylistPanel;
import solvato.ToolSwitchPanel;

/**
 * B1, B3 for the free edition: behind the licence check the main window opens with both decks and
 * their playlists, the middle console, the mixer and the tool switch panel; its archive button shows
 * the file archive.
 */
public class MainWindowFreeTest {

    /**
     * Opened once for the whole class; the test only reads from the window and switches tabs.
     */
    private static MainWindow mainWindow;

    @BeforeClass
    public static void openTheFreeEdition() throws Exception {
        mainWindow = LicensedStart.open(3, LicensedStart.FREE);
    }

    @Test
    public void theMainWindowOpensWithItsPartsAndShowsTheFileArchive() throws Exception {
        assertPartsShowing(mainWindow);
        // count only sees showing components, so exactly one advertising panel must be visible,
        // not merely present.
        assertEquals(1, count(mainWindow, AdvertisingPanel.class));
        // The search reads Swing state, so it runs on the EDT. The free edition must show an
        // "Activate" button.
        assertEquals(Boolean.TRUE, onEdt(new Callable<Object>() {
            public Object call() {
                return find(ToolSwitchPanel.getInstance(), "Activate") != null;
            }
        }));

        onEdt(new Callable<Object>() {
            public Object call() {
                ToolSwitchPanel.getInstance().selectArchiveTab();
                return null;
            }
        });
        // Polled from this thread, so the EDT stays free to lay out the archive tab meanwhile.
        assertTrue(waitShowing(FileArchivePanel.getInstance()));
        // The mixer showed before the switch; with the archive tab selected it must no longer
        // show.
        assertTrue(!MixerPanel.getInstance().isShowing());
    }

    /** Asserts that the window shows both decks with their playlists, the middle console, mixer and tool switch panel. */
    static void assertPartsShowing(final MainWindow window) throws Exception {
        // All checks run in one EDT call, so they see one consistent state of the component tree.
        assertEquals(Boolean.TRUE, onEdt(new Callable<Object>() {
            public Object call() {
                DualSoundPlayer decks = window.getMainPanel().getDualSoundPlayer();
                return window.isShowing() && decks.isShowing()
                        && decks.getPlayer1().isShowing() && count(decks.getPlayer1(), PlaylistPanel.class) == 1
                        && decks.getPlayer2().isShowing() && count(decks.getPlayer2(), PlaylistPanel.class) == 1
                        && count(decks, MiddleConsolePanel2.class) == 1
                        && MixerPanel.getInstance().isShowing()
                        && ToolSwitchPanel.getInstance().isShowing();
            }
        }));
    }

    /** Number of showing components of the type in the container. */
    static int count(Container container, Class<?> type) {
        int n = 0;
        for (Component c : container.getComponents()) {
            if (c.isShowing() && type.isInstance(c)) {
                n++;
            }
            // Hidden containers are searched too, but only showing matches count. A matching
            // container is counted and also searched, so nested matches add up.
            if (c instanceof Container) {
                n += count((Container) c, type);
            }
        }
        return n;
    }

    /** The showing button of the text in the container, or null. */
    static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            // Depth first: the first match in component order wins, and the text must be equal
            // exactly.
            if (c.isShowing() && c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton inner = c instanceof Container ? find((Container) c, text) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Waits up to 10 s for the component to show. */
    static boolean waitShowing(Component component) throws Exception {
        // At most 100 sleeps of 100 ms (10 s). Returns at once if the component already shows.
        for (int i = 0; i < 100 && !component.isShowing(); i++) {
            Thread.sleep(100);
        }
        return component.isShowing();
    }

    static Object onEdt(Callable<Object> task) throws Exception {
        FutureTask<Object> future = new FutureTask<Object>(task);
        // invokeAndWait throws if called on the EDT itself, so callers must be off it. get()
        // rethrows a failure of the task wrapped in an ExecutionException.
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }
}
