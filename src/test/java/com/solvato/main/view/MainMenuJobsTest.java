package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.advertising.InfoPanelSwingXWSNew;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.master.MasterEffectsPanel;
import com.sun.net.httpserver.HttpServer;

import model.PlayerNative;
import solvato.ArchiveFileEntry;
import solvato.CompressorPanel;
import solvato.DebugConsoleFrame;
import solvato.EchoPanel;
import solvato.MiddleConsolePanel2;
import solvato.MixerPanel;
import solvato.ShellWindow;
import solvato.SoundPlayerPanel;
import solvato.TestWav;
import solvato.ToolSwitchMenu;
import solvato.ToolSwitchPanel;

/**
 * B2-B5, B8, B10-B16, S1, T1, U1, V4 in the professional edition (started with -Dsolvato.beatbuttons=true):
 * the tool keys, the main menu and its items, the middle console, the info panel, the update check,
 * the log files and the beat labels, each through the entry a user has.
 */
public class MainMenuJobsTest {

    private static MainWindow mainWindow;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        System.setProperty("solvato.beatbuttons", "true");
        mainWindow = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
    }

    @AfterClass
    public static void clearTheProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** B2, B4 (with B3's key on the way): Alt+F2 shows the archive, Alt+F3 the master effects, Alt+F1 the mixer again. */
    @Test
    public void showTheMixerAndTheMasterEffectsWithTheirKeys() throws Exception {
        pressAlt(KeyEvent.VK_F2);
        assertTrue(MainWindowFreeTest.waitShowing(FileArchivePanel.getInstance()));
        pressAlt(KeyEvent.VK_F3);
        assertTrue(MainWindowFreeTest.waitShowing(MasterEffectsPanel.getInstance()));
        assertEquals("master_effects", SystemPreferences.getInstance().getSwitchTool());
        pressAlt(KeyEvent.VK_F1);
        assertTrue(MainWindowFreeTest.waitShowing(MixerPanel.getInstance()));
        assertEquals("mixer", SystemPreferences.getInstance().getSwitchTool());
    }

    /** B5: Alt+M opens the menu; items of other systems (full screen: Windows, menu bar: Mac) are hidden. */
    @Test
    public void openTheMainMenuWithItsKey() throws Exception {
        pressAlt(KeyEvent.VK_M);
        final JPopupMenu menu = menu();
        assertEquals(Boolean.TRUE, MainWindowFreeTest.onEdt(() -> menu.isShowing()
                && item("preferences").isShowing() && item("check_for_updates").isShowing()
                && item("minimize_to_tray").isShowing() && !item("fullscreen").isVisible()
                && !item("hide_mac_menubar").isVisible() && ToolSwitchPanel.getInstance().getMenuButton().isSelected()));
        MainWindowFreeTest.onEdt(() -> {
            menu.setVisible(false);
            return null;
        });
        assertFalse(ToolSwitchPanel.getInstance().getMenuButton().isSelected());
    }

    /**
     * B8: the (Windows only, hidden here) item switches to full screen: elsewhere the resolution stays and a
     * note says so; kept when confirmed, and the item then switches back.
     */
    @Test
    public void switchFullScreenOnAndOff() throws Exception {
        click("fullscreen");
        answer("only possible on Windows", JOptionPane.OK_OPTION);
        answer("Keep full screen", JOptionPane.YES_OPTION);
        assertTrue(waitFor(() -> mainWindow.isFullScreen() && "Full screen off".equals(item("fullscreen").getText())));
        click("fullscreen");
        answer("only possible on Windows", JOptionPane.OK_OPTION);
        assertTrue(waitFor(() -> !mainWindow.isFullScreen() && "Full screen on".equals(item("fullscreen").getText())
                && mainWindow.getExtendedState() == Frame.NORMAL));
    }

    /** B10: the overlay draws the shortcuts over the window; the item shows and hides it. */
    @Test
    public void showAndHideTheShortcutOverlay() throws Exception {
        clickAndWait("show_shortcuts");
        Component overlay = mainWindow.getGlassPane();
        assertTrue(overlay instanceof TooltipOverlay && overlay.isVisible());
        BufferedImage image = new BufferedImage(mainWindow.getWidth(), mainWindow.getHeight(), BufferedImage.TYPE_INT_ARGB);
        MainWindowFreeTest.onEdt(() -> {
            overlay.paint(image.getGraphics());
            return null;
        });
        int drawn = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                drawn += image.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 0);
        clickAndWait("show_shortcuts");
        assertFalse(overlay.isVisible());
    }

    /** B11 */
    @Test
    public void openThePreferences() throws Exception {
        clickAndWait("preferences");
        assertTrue(MainWindowFreeTest.waitShowing(ShellWindow.getInstance()));
        SwingUtilities.invokeAndWait(() -> ShellWindow.getInstance().setVisible(false));
    }

    /** B12: the archive menu undocks the archive into its own window; closing that window docks it again. */
    @Test
    public void undockAndRedockTheFileArchive() throws Exception {
        final MainPanel mainPanel = mainWindow.getMainPanel();
        SwingUtilities.invokeAndWait(() -> {
            SwingFactory_HC.getInstance().getMenuItem(
                    solvato.FileArchivePopupMenu.getInstance(mainPanel.getFileArchive()), "undock").doClick();
        });
        assertTrue(MainWindowFreeTest.waitShowing(FileArchivePanel.getInstance()));
        assertTrue(SwingUtilities.getWindowAncestor(FileArchivePanel.getInstance()) == mainPanel.undockedFrame);
        assertTrue(MixerPanel.getInstance().isShowing());
        SwingUtilities.invokeAndWait(() -> mainPanel.undockedFrame.dispatchEvent(
                new WindowEvent(mainPanel.undockedFrame, WindowEvent.WINDOW_CLOSING)));
        assertNull(mainPanel.undockedFrame);
        assertTrue(MainWindowFreeTest.waitShowing(FileArchivePanel.getInstance()));
        assertTrue(SwingUtilities.getWindowAncestor(FileArchivePanel.getInstance()) == mainWindow);
        pressAlt(KeyEvent.VK_F1);
    }

    /** B13: each card button shows its card and the card is kept in the preferences. */
    @Test
    public void switchTheMiddleConsoleCards() throws Exception {
        MiddleConsolePanel2 console = mainWindow.getMainView().getCrossfader();
        String[][] cards = {{"MidiCardButtonListener", "card.midi", "MidiCardPanel"},
            {"ArtistCardListener", "card.artist", "ArtistCoverPanel"}, {"UserCardAction", "card.user", "UserCardPanel"},
            {"ClockCardListener", "card.clock", "ClockPanel2"}, {"FadingCardListener", "card.fading", "ContentPanel"},
            {"CardSwitchListener", "card.sampleplayer", "SamplePlayerPanel2"},
            {"InfoCardListener", "card.info", "AdvertisingPanel"}};
        for (String[] card : cards) {
            showCard(card[0]);
            assertNotNull(card[2], shown(console, card[2]));
            SystemPreferences preferences = SystemPreferences.getInstance();
            assertTrue(card[1], card[1].equals(preferences.getMiddleConsolePanel1Card())
                    || card[1].equals(preferences.getMiddleConsolePanel2Card()));
        }
    }

    /** B14: with no image a press on the user card loads one (file chooser); with one, its menu removes it. */
    @Test
    public void loadAndRemoveTheUserImage() throws Exception {
        final File file = new File(System.getProperty("user.home"), "user-image.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        showCard("UserCardAction");
        final Component card = shown(mainWindow.getMainView().getCrossfader(), "UserCardPanel");
        final Component button = ((Container) card).getComponent(0);
        SwingUtilities.invokeLater(() -> press(button));
        final JFileChooser chooser = waitForShowing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        assertTrue(waitFor(() -> file.getAbsolutePath().equals(SystemPreferences.getInstance().getUserImage())));
        assertTrue(waitFor(() -> ((AbstractButton) button).getText() == null));
        SwingUtilities.invokeAndWait(() -> press(button));
        final JPopupMenu menu = solvato.ImagePopupMenu.getInstance(null);
        assertTrue(menu.isShowing());
        SwingUtilities.invokeAndWait(() -> SwingFactory_HC.getInstance().getMenuItem(menu, "remove_image").doClick());
        assertTrue(waitFor(() -> SystemPreferences.getInstance().getUserImage() == null
                && "Load image".equals(((AbstractButton) button).getText())));
    }

    /** B15: shift + right click on the menu button opens the debug console; Debug runs its text in the engine. */
    @Test
    public void runACommandInTheDebugConsole() throws Exception {
        final AbstractButton menuButton = ToolSwitchPanel.getInstance().getMenuButton();
        SwingUtilities.invokeAndWait(() -> menuButton.dispatchEvent(new MouseEvent(menuButton, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), InputEvent.SHIFT_MASK | InputEvent.BUTTON3_MASK, 5, 5, 1, false,
                MouseEvent.BUTTON3)));
        final DebugConsoleFrame console = DebugConsoleFrame.getInstance();
        assertTrue(MainWindowFreeTest.waitShowing(console));
        final JTextArea[] areas = {null, null};
        MainWindowFreeTest.onEdt(() -> {
            areas[0] = first(console, JTextArea.class, 0);
            areas[1] = first(console, JTextArea.class, 1);
            areas[0].setText("GetSoundcards()");
            MainWindowFreeTest.find(console, "Debug").doClick();
            return null;
        });
        assertEquals("PlayerNative stand-in (no sound output)", areas[1].getText());
        SwingUtilities.invokeAndWait(() -> console.dispose());
    }

    /** B16: the menu opens the echo and the compressor test windows. */
    @Test
    public void openTheEffectTestWindows() throws Exception {
        clickAndWait("create_effects_echo");
        clickAndWait("create_effects_compressor");
        Frame echo = frame("SoundDeck-Effect: ECHO");
        Frame compressor = frame("SoundDeck-Effect: COMPRESSOR");
        assertNotNull(first(echo, EchoPanel.class, 0));
        assertNotNull(first(compressor, CompressorPanel.class, 0));
        SwingUtilities.invokeAndWait(() -> {
            echo.dispose();
            compressor.dispose();
        });
    }

    /** S1: the info card asks the info server for the track; its address is hidden, so it keeps loading. */
    @Test
    public void showTheInfoCard() throws Exception {
        showCard("InfoCardListener");
        final InfoPanelSwingXWSNew info = (InfoPanelSwingXWSNew) shown(mainWindow.getMainView().getCrossfader(),
                "InfoPanelSwingXWSNew");
        assertTrue(waitFor(() -> shown(info, "SpriteAnimationPanel") != null));
        assertNull(info.getImageLabel().getIcon());
    }

    /** S1 rule: in an edition without advertising the info panel can be switched off: it then shows the logo. */
    @Test
    public void switchTheInfoPanelOff() throws Exception {
        showCard("InfoCardListener");
        final InfoPanelSwingXWSNew info = (InfoPanelSwingXWSNew) shown(mainWindow.getMainView().getCrossfader(),
                "InfoPanelSwingXWSNew");
        SystemPreferences.getInstance().setShowInfoPanel(false);
        try {
            assertTrue(waitFor(() -> !info.isVisible()));
            SwingUtilities.invokeAndWait(() -> info.loadAdvertising(null, true));
            assertNotNull(info.getImageLabel().getIcon());
        } finally {
            SystemPreferences.getInstance().setShowInfoPanel(true);
        }
        assertTrue(waitFor(() -> info.isVisible()));
    }

    /** T1: the menu checks the (local) update server; a newer version is offered, the same one is up to date. */
    @Test
    public void checkForUpdatesFromTheMenu() throws Exception {
        final String[] upgrade = {"\"solvato.version=99.0.0 final\nfile=solvato.zip\n"};
        HttpServer server = updateServer(upgrade, new int[1]);
        try {
            click("check_for_updates");
            answer("new version", JOptionPane.NO_OPTION);
            upgrade[0] = "\"solvato.version=" + SystemPreferences.getInstance().getSolvaToVersion() + "\nfile=solvato.zip\n";
            click("check_for_updates");
            assertTrue(answer("up to date", JOptionPane.OK_OPTION)
                    .contains(SystemPreferences.getInstance().getSolvaToVersion()));
        } finally {
            server.stop(0);
        }
    }

    /** T1 rule: the check at start asks the server only if the preference is set, and then offers the newer version. */
    @Test
    public void checkForUpdatesAtStartOnlyIfSet() throws Exception {
        int[] hits = {0};
        HttpServer server = updateServer(new String[] {"\"solvato.version=99.0.0\nfile=solvato.zip\n"}, hits);
        try {
            SystemPreferences.getInstance().setCheckForUpdatesOnStartup(false);
            mainWindow.checkForUpdates();
            SystemPreferences.getInstance().setCheckForUpdatesOnStartup(true);
            mainWindow.checkForUpdates();
            answer("new version", JOptionPane.NO_OPTION);
            assertEquals(1, hits[0]);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Starts a local server answering upgrade.txt with body[0] and counting the requests in hits[0]; the
     * proxy setting that java.net reads points the update address at it.
     */
    private static HttpServer updateServer(final String[] body, final int[] hits) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/_release/upgrade.txt", exchange -> {
            hits[0]++;
            byte[] bytes = body[0].getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** U1: the system data and later warnings go to ~/.solvato/umlog.txt and, through System.err, umerr.txt. */
    @Test
    public void logSystemDataAndWarningsToFiles() throws Exception {
        Logger.getLogger(getClass().getName()).warning("U1 probe");
        for (String name : new String[] {"umlog.txt", "umerr.txt"}) {
            String log = new String(Files.readAllBytes(new File(SystemPreferences.getUMUserDirectory(), name).toPath()),
                    StandardCharsets.UTF_8);
            assertTrue(name, log.contains("System Data") && log.contains("userOS=") && log.contains("U1 probe"));
        }
    }

    /** V4: with -Dsolvato.beatbuttons=true a loaded deck registers for the engine's beat callback, which lights its label. */
    @Test
    public void flashTheBeatLabelOnABeat() throws Exception {
        File wav = TestWav.clicks(new File(System.getProperty("user.home"), "beat.wav"), 2, 120);
        SoundPlayerPanel deck = mainWindow.getMainView().getPlayer1();
        deck.loadFileAsync(new ArchiveFileEntry(wav.getAbsolutePath())).get();
        final Component label = ((Container) mainWindow.getMainView().getCrossfader()).getComponent(2);
        assertFalse(label.isEnabled());
        PlayerNative.BeatCallback(1);
        assertTrue(label.isEnabled());
    }

    // ---- helpers, also used by the other job tests of the main window

    /** Runs the action the main panel binds to Alt and the key, as a key press does. */
    static void pressAlt(final int keyCode) throws Exception {
        SwingUtilities.invokeAndWait(altKey(keyCode));
    }

    /** The key press of Alt and the key: runs the action the main panel binds to it. */
    static Runnable altKey(final int keyCode) {
        return () -> {
            JComponent panel = MainWindow.getInstance().getMainPanel();
            Object id = panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(
                    KeyStroke.getKeyStroke(keyCode, InputEvent.ALT_DOWN_MASK));
            panel.getActionMap().get(id).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));
        };
    }

    /** The main menu. */
    static JPopupMenu menu() {
        return ToolSwitchMenu.getInstance(ToolSwitchPanel.getInstance().getMenuButton());
    }

    /** The main menu's item of the id. */
    static JMenuItem item(String id) {
        return SwingFactory_HC.getInstance().getMenuItem(menu(), id);
    }

    /** Clicks the main menu's item later on the event thread (for items that open a modal dialog). */
    static void click(final String id) {
        SwingUtilities.invokeLater(() -> item(id).doClick());
    }

    /** Clicks the main menu's item on the event thread and waits until it is done. */
    static void clickAndWait(final String id) throws Exception {
        SwingUtilities.invokeAndWait(() -> item(id).doClick());
    }

    /** Clicks the middle console's card button that has the listener of the simple class name. */
    static void showCard(final String listener) throws Exception {
        SwingUtilities.invokeAndWait(() -> buttonOf(MainWindow.getInstance().getMainView().getCrossfader(), listener).doClick());
    }

    /** The button in the container whose first action listener has the simple class name, or null. */
    static AbstractButton buttonOf(Container container, String listener) {
        for (int i = 0;; i++) {
            AbstractButton button = first(container, AbstractButton.class, i);
            if (button == null) {
                return null;
            }
            java.awt.event.ActionListener[] listeners = button.getActionListeners();
            if (listeners.length > 0 && listeners[0].getClass().getSimpleName().equals(listener)) {
                return button;
            }
        }
    }

    /** Presses the mouse on the component. */
    static void press(Component c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                MouseEvent.BUTTON1));
    }

    /** The n-th component (depth first) of the type in the container, showing or not, or null. */
    static <T> T first(Container container, Class<T> type, int n) {
        int[] left = {n};
        return type.cast(nth(container, type, left));
    }

    private static Component nth(Container container, Class<?> type, int[] left) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && left[0]-- == 0) {
                return c;
            }
            Component inner = c instanceof Container ? nth((Container) c, type, left) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The showing component of the simple class name in the container, or null. */
    static Component shown(Container container, String simpleName) {
        for (Component c : container.getComponents()) {
            if (c.isShowing() && c.getClass().getSimpleName().equals(simpleName)) {
                return c;
            }
            Component inner = c instanceof Container ? shown((Container) c, simpleName) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The showing frame of the title. */
    static Frame frame(String title) {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && title.equals(f.getTitle())) {
                return f;
            }
        }
        fail("no window " + title);
        return null;
    }

    /** Waits up to 10 s for a showing window holding a component of the type, and returns that component. */
    static <T> T waitForShowing(Class<T> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? first(w, type, 0) : null;
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(100);
        }
        fail("no window with a " + type.getSimpleName());
        return null;
    }

    /**
     * Waits up to 10 s for a message dialog whose text holds the words, answers it with the option and
     * returns its text.
     */
    static String answer(String words, final int option) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                final JOptionPane pane = w.isShowing() && w instanceof JDialog ? first(w, JOptionPane.class, 0) : null;
                if (pane != null && String.valueOf(pane.getMessage()).contains(words)) {
                    StartupJobsTest.awaitModalWaits();
                    SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(option)));
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        fail("no dialog saying " + words);
        return null;
    }

    /** Waits up to 10 s for the condition (checked on the event thread). */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (Boolean.TRUE.equals(MainWindowFreeTest.onEdt(() -> condition.call()))) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
