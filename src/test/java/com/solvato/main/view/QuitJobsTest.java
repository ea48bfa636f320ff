package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.bley.java.lang.RunTime_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import solvato.ArchiveFileEntry;
import solvato.MiniModeWindow;
import solvato.Player;
import solvato.TestWav;
import solvato.ToolSwitchPanel;
import solvato.WidgetFactory;

/**
 * B7, O1, P1, V1 and, last of all, B6 in the professional edition: closing the window, mini mode, the
 * system tray, the stored process id and quitting (System.exit is caught so that the JVM lives on).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QuitJobsTest {

    private static MainWindow mainWindow;

    /**
     * MIN_VALUE means no exit has been attempted yet. Any real status, 0 included, differs from
     * it.
     */
    private static final int[] exitStatus = {Integer.MIN_VALUE};

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        mainWindow = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
    }

    @AfterClass
    public static void allowExit() {
        // Removes the exit-catching manager that the quit test installs, so the JVM can end
        // normally after the class.
        System.setSecurityManager(null);
    }

    /** B7: closing asks what to do; the remembered choice (mini mode) is done at once next time. */
    @Test
    public void closeTheWindowToMiniModeAndRememberIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> mainWindow.dispatchEvent(new WindowEvent(mainWindow, WindowEvent.WINDOW_CLOSING)));
        final FrameClosingChoiceDialog dialog = (FrameClosingChoiceDialog) showing(FrameClosingChoiceDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // All three clicks run in one EDT call. The choice and the remember box are set before
            // OK closes the dialog.
            dialog.minimodeRadio.doClick();
            dialog.rememberChoiceBox.doClick();
            MainWindowFreeTest.find(dialog, "OK").doClick();
        });
        SystemPreferences preferences = SystemPreferences.getInstance();
        assertTrue(preferences.isMinimodeOnFrameClosing() && !preferences.isAskOnFrameClosing()
                && !preferences.isTrayOnFrameClosing());
        // The first close already went to mini mode, so return before closing again.
        backFromMiniMode();
        // With the choice remembered, no dialog comes. backFromMiniMode fails unless mini mode
        // opens directly.
        SwingUtilities.invokeAndWait(() -> mainWindow.dispatchEvent(new WindowEvent(mainWindow, WindowEvent.WINDOW_CLOSING)));
        backFromMiniMode();
        // SystemPreferences is shared across tests, so asking on close is restored for them.
        preferences.setMinimodeOnFrameClosing(false);
        preferences.setAskOnFrameClosing(true);
    }

    /** V1: the id stored at start is this process's; the shutdown hook resets it to -1. */
    @Test
    public void keepTheProcessIdWhileRunning() throws Exception {
        SystemPreferences.getInstance().setPID(RunTime_HC.getPID());
        assertEquals(ProcessHandle.current().pid(), SystemPreferences.getInstance().getPID());
        // The shutdown task is run directly rather than as a hook; afterwards the stored id must
        // be -1.
        new ShutdownTask(SplashWindow.getInstance()).run();
        assertEquals(-1, SystemPreferences.getInstance().getPID());
    }

    /** O1: the menu switches to the mini mode window, which shows the playing track; "full" switches back. */
    @Test
    public void miniModeAndBack() throws Exception {
        File wav = TestWav.clicks(new File(System.getProperty("user.home"), "mini.wav"), 2, 120);
        // get() waits for the load to finish before mini mode is opened.
        mainWindow.getMainView().getPlayer1().loadFileAsync(new ArchiveFileEntry(wav.getAbsolutePath())).get();
        MainMenuJobsTest.clickAndWait("switch_to_minimode");
        MiniModeWindow mini = (MiniModeWindow) showing(MiniModeWindow.class);
        assertFalse(mainWindow.isShowing());
        Player deck = mini.getCurrentPlayer().getPlayer();
        // The mini window drives the same Player as deck 1, not a copy of the deck.
        assertEquals(mainWindow.getMainView().getPlayer1().getPlayer(), deck);
        SwingUtilities.invokeAndWait(() -> MainMenuJobsTest.first(mini, solvato.MiniPlayButton.class, 0).doClick());
        assertTrue(deck.isPlaying());
        SwingUtilities.invokeAndWait(() -> mini.getCueButton().doClick());
        assertFalse(deck.isPlaying());
        // dragged, it follows the mouse and snaps to an edge within 15 pixels
        SwingUtilities.invokeAndWait(() -> {
            drag(mini, 200, 300);
            assertEquals(new java.awt.Point(200, 300), mini.getLocation());
            // Worked example: from (200, 300) the press is at (10, 10) and the drag at (10+7-200,
            // 10+5-300) = (-183, -285). That aims at (7, 5), within 15 pixels of both edges, so it
            // snaps to (0, 0).
            drag(mini, 7, 5);
            assertEquals(new java.awt.Point(0, 0), mini.getLocation());
        });
        backFromMiniMode();
    }

    /**
     * P1: the menu hides the window into the tray (the desktop here has none: the icon is not shown); the tray
     * menu's "show" brings the window back.
     */
    @Test
    public void minimizeToTrayAndShowAgain() throws Exception {
        MainMenuJobsTest.clickAndWait("minimize_to_tray");
        assertFalse(mainWindow.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            // With no tray icon shown, the tray menu is built here from the same factory and
            // listener, and its "show_solvato" item is clicked.
            JPopupMenu trayMenu = new JPopupMenu();
            WidgetFactory.getInstance().createJPopupMenu("tray,menu", trayMenu, new TrayMenuListener(new SystemTrayIcon()));
            SwingFactory_HC.getInstance().getMenuItem(trayMenu, "show_solvato").doClick();
        });
        assertTrue(MainWindowFreeTest.waitShowing(mainWindow));
    }

    /**
     * B6: while a deck plays the quit key asks first (no: nothing happens); with all decks stopped the quit
     * button shuts down: decks stopped, window geometry saved, then System.exit(0).
     */
    @Test
    public void quitAsksWhileADeckPlaysThenShutsDown() throws Exception {
        // Name order makes this method run last, since it stops the decks and attempts
        // System.exit.
        File wav = TestWav.clicks(new File(System.getProperty("user.home"), "quit.wav"), 5, 120);
        mainWindow.getMainView().getPlayer1().loadFileAsync(new ArchiveFileEntry(wav.getAbsolutePath())).get();
        Player deck = mainWindow.getMainView().getPlayer1().getPlayer();
        deck.play();
        assertTrue(deck.isPlaying());
        // invokeLater, not invokeAndWait. The confirm dialog holds the call that opens it until
        // answered, and the answer comes from this thread.
        SwingUtilities.invokeLater(MainMenuJobsTest.altKey(KeyEvent.VK_Q));
        MainMenuJobsTest.answer("really want to quit", JOptionPane.NO_OPTION);
        // Gives the "No" answer time to take effect. The window must stay and the deck keep
        // playing.
        Thread.sleep(500);
        assertTrue(mainWindow.isShowing() && deck.isPlaying());

        deck.stop();
        File geometry = new File(SystemPreferences.getInstance().getUMDataDirectory(), "swing.properties");
        // Deleted first, so its presence afterwards proves that quitting wrote it.
        geometry.delete();
        // Every other permission is allowed. checkExit records the status and throws, so
        // System.exit does not end the JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        SwingUtilities.invokeAndWait(() -> quitButton().doClick());
        // Shutdown may finish after the click returns. This waits up to 300 × 100 ms, 30 s, for
        // the exit call.
        for (int i = 0; i < 300 && exitStatus[0] == Integer.MIN_VALUE; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(geometry.isFile() && !deck.isPlaying());
    }

    /** Clicks "full" in the showing mini mode window and waits for the main window. */
    private static void backFromMiniMode() throws Exception {
        final MiniModeWindow mini = (MiniModeWindow) showing(MiniModeWindow.class);
        // "full" is found by its listener name, ForwardActionListener.
        SwingUtilities.invokeAndWait(() -> MainMenuJobsTest.buttonOf(mini, "ForwardActionListener").doClick());
        assertTrue(MainWindowFreeTest.waitShowing(mainWindow));
        // Not displayable means the mini window was disposed, not just hidden.
        assertFalse(mini.isDisplayable());
    }

    /** Drags the window by the mouse so that it would land at (x, y). */
    private static void drag(Window w, int x, int y) {
        w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
        // The drag point is given in window coordinates, offset from the press at (10, 10), so the
        // window would move by (x - getX(), y - getY()) to land at (x, y).
        w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK,
                10 + x - w.getX(), 10 + y - w.getY(), 0, false, MouseEvent.NOBUTTON));
    }

    /** Waits up to 10 s for a showing window of the type. */
    private static Window showing(Class<?> type) throws Exception {
        // Polls up to 100 × 100 ms (10 s). Returns the first showing window of the type in
        // Window.getWindows() order.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) {
                    return w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The tool bar's quit button (its only radio button). */
    private static AbstractButton quitButton() {
        return MainMenuJobsTest.first(ToolSwitchPanel.getInstance(), solvato.PlayerOwner.class, 0);
    }
}
