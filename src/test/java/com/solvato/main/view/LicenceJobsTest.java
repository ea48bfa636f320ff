package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.jdic.desktop.DesktopException;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.KeyBlacklistChecker;

import model.PlayerNative;
import playernative.StandInLicence;
import solvato.NativeAudioPlayer;
import solvato.ToolSwitchMenu;

/**
 * Licence, activation, demo and trial jobs behind the licence check (JOBS.md A6-A24): the free
 * edition is started through {@link LicensedStart}; the dialogs are shown as the program shows them
 * and driven by their buttons. The start-up popup is shown first by the start (A16: countDown...),
 * then by the engine's callback (A8: theEngine...), as in the program: the methods run by name.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LicenceJobsTest {

    private static MainWindow mainWindow;

    private static final List<LogRecord> records = Collections.synchronizedList(new ArrayList<LogRecord>());

    @BeforeClass
    public static void openTheFreeEdition() throws Exception {
        LicensedStart.cleanHome();
        SystemPreferences.getInstance().setAudioSoundSystem(3);
        // the update check at the start would ask a host the code names: the user's setting turns it off
        SystemPreferences.getInstance().setCheckForUpdatesOnStartup(false);
        mainWindow = LicensedStart.open(3, LicensedStart.FREE);
        Logger.getLogger("").addHandler(new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /** A6: each edition code names its product and has the splash image the splash shows for it. */
    @Test
    public void showTheEditionOnTheSplash() {
        String[][] editions = {{"1", "SolvaTo Basic", "basic"}, {"2", "SolvaTo Professional", "pro"},
            {"3", "SolvaTo Free", "free"}, {"4", "SolvaTo Professional DEMO", "pro_demo"}, {"5", "SolvaTo Home", "home"}};
        try {
            for (String[] edition : editions) {
                StandInLicence.setLicence(Integer.parseInt(edition[0]), LicensedStart.FREE);
                assertEquals(edition[1], NativeAudioPlayer.getProductName());
                assertTrue(NativeAudioPlayer.isLicensed());
                assertNotNull(edition[2], getClass().getResource("/res/pics/main/splash_start_linux_" + edition[2] + ".png"));
            }
            StandInLicence.setLicence(0, null);
            assertEquals("?", NativeAudioPlayer.getProductName());
            assertFalse(NativeAudioPlayer.isLicensed());
        } finally {
            StandInLicence.setLicence(3, LicensedStart.FREE);
        }
    }

    /** A7, A12: an unpurchased edition gets the demo dialog; its activate button opens the activation dialog. */
    @Test
    public void startAnUnpurchasedSession() throws Exception {
        assertFalse(NativeAudioPlayer.isProfessional() || NativeAudioPlayer.isBasic() || NativeAudioPlayer.isHome()
                || NativeAudioPlayer.isStandard());
        final ActivationDialog2 demo = showDemoDialog();
        press("ShowActionListener");
        click("click", "Close");
        waitUntil(() -> !ActivationDialog.instance.isShowing() && demo.dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> demo.dialog.dispatchEvent(new WindowEvent(demo.dialog, WindowEvent.WINDOW_CLOSING)));
        waitUntil(() -> !demo.dialog.isShowing());
    }

    /** A8: in a purchased session the engine's callback shows the start-up popup closable at once. */
    @Test
    public void theEngineShowsTheClosablePopupInAPurchasedSession() throws Exception {
        StandInLicence.setLicence(2, LicensedStart.PROFESSIONAL);
        try {
            final StartupPopup popup = StartupPopup.getInstance();
            SwingUtilities.invokeAndWait(() -> assertEquals(1, PlayerNative.rgjkh454dsg(0)));
            assertTrue(popup.isShowing());
            assertFalse(mainWindow.isEnabled());
            click("click", "Close");
            waitUntil(() -> !popup.isShowing() && mainWindow.isEnabled());
        } finally {
            StandInLicence.setLicence(3, LicensedStart.FREE);
        }
    }

    /** A10: without feature 18 the engine is started on sound system 1, whatever was chosen. */
    @Test
    public void startTheAudioEngine() {
        assertTrue(PlayerNative.isInitialized());
        assertEquals(1, SystemPreferences.getInstance().getAudioSoundSystem());
    }

    /** A11: the key-switch dialog answers 1 (switch to the demo key) or 2 (keep the key) by its buttons. */
    @Test
    public void chooseBetweenTheDemoKeyAndTheUserKey() throws Exception {
        final DemoActivationDialog dialog = DemoActivationDialog.getInstance(SplashWindow.getInstance());
        SwingUtilities.invokeLater(() -> dialog.showDialog(true));
        press("ValidateActionListener");
        waitUntil(() -> !dialog.dialog.isShowing());
        assertEquals(2, dialog.getResult());
        SwingUtilities.invokeLater(() -> dialog.showDialog(true));
        press("DialogButtonListener");
        waitUntil(() -> !dialog.dialog.isShowing());
        assertEquals(1, dialog.getResult());
    }

    /** A13: the licence details show what the engine has (nothing here) and "Change licence" leads to the form. */
    @Test
    public void viewTheLicenceDetails() throws Exception {
        final ActivationDialog dialog = ActivationDialog.getInstance(mainWindow);
        waitUntil(() -> dialog.defaultButton != null);
        ActivatedPanel details = new ActivatedPanel(dialog);
        details.startLoading().get();
        List<String> texts = new ArrayList<String>();
        for (java.awt.Component c : details.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
        }
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("unregistered", "?", "SolvaTo Free")));
        SwingUtilities.invokeAndWait(() -> {
            dialog.buttonPanel.add("licenceInfo", details);
            dialog.outerCards.show(dialog.buttonPanel, "licenceInfo");
            dialog.innerCards.show(dialog.cardPanel, "licenceInfo");
        });
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        click("click", "Change licence");
        click("see", "Enter your purchase ID");
        click("click", "Close");
        waitUntil(() -> !dialog.isShowing());
    }

    /** A14: the key request goes to the hidden server, which cannot be reached: the failure card, no activate. */
    @Test
    public void registerOnlineForAKey() throws Exception {
        final ActivationDialog2 demo = showDemoDialog();
        press("ForwardActionListener");
        click("see", "Enter your name and e-mail address");
        // the card builds its fields off the event thread after its text: its last part is the button row
        waitUntil(() -> StartupJobsTest.find(demo.secondCard, "click", "Close") != null);
        SwingUtilities.invokeAndWait(() -> {
            demo.dateField.setText("Jane");
            demo.nameField.setText("Doe");
            // the key can be requested with a plausible e-mail address and the box ticked only
            demo.emailField.setText("jane@example");
            release(demo.emailField);
            assertFalse(demo.dataSource.isEnabled());
            demo.emailField.setText("jane@example.org");
            release(demo.emailField);
            assertTrue(demo.dataSource.isEnabled());
            demo.agreeCheckBox.doClick();
            assertFalse(demo.dataSource.isEnabled());
            demo.agreeCheckBox.doClick();
            assertTrue(demo.dataSource.isEnabled());
        });
        click("click", "Request key");
        click("see", "The key could not be requested");
        assertNotNull(StartupJobsTest.find(demo.thirdCard, "click", "Back"));
        assertNull(StartupJobsTest.find(demo.thirdCard, "click", "Activate"));
        click("click", "Close");
        waitUntil(() -> !demo.dialog.isShowing());
    }

    /**
     * A12: Activate is enabled only with a purchase ID and a key file; a key file that is not there is
     * not activated, and Back leads to the form again.
     */
    @Test
    public void activateNeedsAPurchaseIdAndAnExistingKeyFile() throws Exception {
        final ActivationDialog dialog = ActivationDialog.getInstance(mainWindow);
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));
        click("see", "Enter your purchase ID");
        waitUntil(() -> StartupJobsTest.find(dialog, "click", "Browse...") != null);
        SwingUtilities.invokeAndWait(() -> {
            assertFalse(dialog.defaultButton.isEnabled());
            dialog.licenceStatus.setText("4711");
            release(dialog.licenceStatus);
            assertFalse(dialog.defaultButton.isEnabled());
        });
        click("click", "Browse...");
        click("file", LicensedStart.home("gone.uky").getAbsolutePath());
        waitUntil(() -> dialog.defaultButton.isEnabled());
        SwingUtilities.invokeAndWait(() -> {
            dialog.licenceStatus.setText(" ");
            release(dialog.licenceStatus);
            assertFalse(dialog.defaultButton.isEnabled());
            dialog.licenceStatus.setText("4711");
            release(dialog.licenceStatus);
        });
        click("click", "Activate");
        click("see", "The licence could not be activated");
        assertFalse(dialog.isActivated());
        click("click", "Back");
        click("see", "Enter your purchase ID");
        click("click", "Close");
        waitUntil(() -> !dialog.isShowing());
    }

    /** A15: the start-demo button closes the demo dialog so that the start goes on. */
    @Test
    public void startTheDemoFromTheRegistrationDialog() throws Exception {
        final ActivationDialog2 demo = showDemoDialog();
        press("RefreshActionListener");
        waitUntil(() -> !demo.dialog.isShowing());
    }

    /**
     * A16: the nag popup locks the main window and counts down 25 s before its Start button is enabled;
     * Purchase and the logo hand the vendor page to the browser (not there); "Try demo" without a demo
     * kit says so and keeps the popup; Start frees the main window.
     */
    @Test
    public void countDownTheNagPopupAndStart() throws Exception {
        final StartupPopup popup = StartupPopup.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            popup.showPopup();
            assertFalse(mainWindow.isEnabled());
            assertFalse(popup.closeButton.isEnabled());
            ActionListener countdown = popup.timer.getActionListeners()[0];
            for (int i = 0; i < 25 && !popup.closeButton.isEnabled(); i++) {
                countdown.actionPerformed(null);
            }
            assertEquals(0, popup.secondsLeft);
            assertFalse(popup.timer.isRunning());
        });
        click("click", "Purchase");
        click("click", "Yes");
        awaitBrowserError(StartupPopup.class);
        SwingUtilities.invokeAndWait(() -> {
            // the pointer moves onto the logo, then clicks
            for (int id : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                popup.dispatchEvent(new MouseEvent(popup, id, System.currentTimeMillis(), 0, 400, 390, 1, false, MouseEvent.BUTTON1));
            }
        });
        awaitBrowserError(StartupPopup.class);
        click("click", "Try demo");
        click("see", "The demo edition could not be installed");
        click("click", "OK");
        waitUntil(() -> popup.isShowing() && popup.isAlwaysOnTop() && !mainWindow.isEnabled());
        click("click", "Start SolvaTo");
        waitUntil(() -> !popup.isShowing() && mainWindow.isEnabled());
    }

    /** A17: the engine's trial callback shows the trial dialog; Buy ends on the browser error, Continue closes it. */
    @Test
    public void showTheTrialDialogFromTheEngine() throws Exception {
        final int[] answer = new int[1];
        Thread engine = new Thread(() -> answer[0] = PlayerNative.fgj4i94p05(1));
        engine.start();
        press("MenuActionListener2");
        click("click", "Yes");
        awaitBrowserError(TrialDialog.class);
        press("ButtonActionListener");
        engine.join(20000);
        assertEquals(1, answer[0]);
    }

    /** A18: the engine's demo callback shows the demo-limit dialog, which closes itself after 30 s. */
    @Test
    public void showTheDemoLimitDialogFromTheEngine() throws Exception {
        final int[] answer = new int[1];
        Thread engine = new Thread(() -> answer[0] = PlayerNative.fgj4i94p05(2));
        engine.start();
        press("DelegatingActionListener");
        click("click", "Yes");
        awaitBrowserError(DemoDialog.class);
        press("ToolbarActionListener");
        click("click", "No");
        Field field = DemoDialog.class.getDeclaredField("hideTimer");
        field.setAccessible(true);
        final Timer hideTimer = (Timer) field.get(DemoDialog.getInstance(mainWindow));
        assertEquals(30000, hideTimer.getInitialDelay());
        assertTrue(hideTimer.isRunning());
        SwingUtilities.invokeAndWait(() -> hideTimer.getActionListeners()[0].actionPerformed(null));
        engine.join(20000);
        assertEquals(1, answer[0]);
        assertFalse(DemoDialog.getInstance(mainWindow).dialog.isShowing());
    }

    /** A20: the main menu's Purchase item asks, then hands the page to the browser, which is not there. */
    @Test
    public void openThePurchasePageFromTheMainMenu() throws Exception {
        openTheMenu();
        SwingUtilities.invokeLater(() -> SwingFactory_HC.getInstance().getMenuItem(ToolSwitchMenu.instance, "purchase").doClick());
        click("click", "Yes");
        awaitBrowserError(ToolSwitchMenu.class);
    }

    /** A22: the blacklist check cannot reach its hidden server: it reports no answer and leaves the program be. */
    @Test
    public void checkTheKeyBlacklist() throws Exception {
        KeyBlacklistChecker checker = new KeyBlacklistChecker();
        checker.execute();
        assertEquals(Boolean.FALSE, checker.get());
        assertTrue(mainWindow.isShowing());
        for (Window window : Window.getWindows()) {
            assertFalse(window instanceof javax.swing.JDialog && window.isShowing());
        }
    }

    /** A23, A12: the free edition's toolbar button and the main menu's item open the activation dialog. */
    @Test
    public void activateFromTheToolbar() throws Exception {
        click("click", "Activate");
        waitUntil(() -> ActivationDialog.instance != null && ActivationDialog.instance.isShowing());
        click("click", "Close");
        waitUntil(() -> !ActivationDialog.instance.isShowing());
        openTheMenu();
        SwingUtilities.invokeLater(() -> SwingFactory_HC.getInstance().getMenuItem(ToolSwitchMenu.instance, "activate").doClick());
        waitUntil(() -> ActivationDialog.instance.isShowing());
        click("click", "Close");
        waitUntil(() -> !ActivationDialog.instance.isShowing());
    }

    /** A24: the main menu's About item shows the splash again, without its progress bar. */
    @Test
    public void showTheAboutBox() throws Exception {
        openTheMenu();
        SwingUtilities.invokeAndWait(() -> SwingFactory_HC.getInstance().getMenuItem(ToolSwitchMenu.instance, "about").doClick());
        final SplashWindow splash = SplashWindow.getInstance();
        waitUntil(() -> splash.getFrame().isShowing() && splash.progressHidden == 1);
        SwingUtilities.invokeAndWait(() -> splash.disposeFrame());
    }

    private static void openTheMenu() throws Exception {
        click("tip", "Menu (Alt+M)");
        waitUntil(() -> ToolSwitchMenu.instance != null && ToolSwitchMenu.instance.isShowing());
    }

    private static ActivationDialog2 showDemoDialog() throws Exception {
        final ActivationDialog2 demo = ActivationDialog2.getInstance(SplashWindow.getInstance());
        // shown again in this JVM: on its first card, where its Back button leads
        waitUntil(() -> demo.firstCard != null);
        SwingUtilities.invokeAndWait(() -> demo.showFirstCard());
        SwingUtilities.invokeLater(() -> demo.showDialog(true));
        waitUntil(() -> demo.dialog.isShowing());
        return demo;
    }

    private static void release(java.awt.Component field) {
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
    }

    private static void press(String listener) throws Exception {
        click("press", listener);
    }

    private static void click(String kind, String text) throws Exception {
        assertNotNull(kind + ":" + text, StartupJobsTest.doStep(kind, text));
    }

    private static void waitUntil(final Callable<Boolean> condition) throws Exception {
        final boolean[] met = new boolean[1];
        for (long end = System.currentTimeMillis() + 20000; !met[0] && System.currentTimeMillis() < end;) {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            Thread.sleep(met[0] ? 0 : 50);
        }
        assertTrue(met[0]);
    }

    /** Waits for the warning that the class's logger writes when the browser cannot be reached. */
    private static void awaitBrowserError(final Class<?> owner) throws Exception {
        waitUntil(() -> {
            synchronized (records) {
                for (LogRecord r : records) {
                    if (r.getLevel() == Level.WARNING && r.getThrown() instanceof DesktopException
                            && r.getLoggerName().equals(owner.getName())) {
                        records.remove(r);
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
