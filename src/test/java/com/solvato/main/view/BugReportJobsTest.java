package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.security.Permission;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.advertising.InfoPanelSwingXWSNew;

import solvato.BugReportStream;

/**
 * U2 and the free edition's rules of B13 and S1: the cards the edition lacks are not offered, the info
 * panel cannot be switched off; last, quitting with the error report on sends the report (System.exit is
 * caught so that the JVM lives on).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BugReportJobsTest {

    /**
     * Integer.MIN_VALUE means no exit yet. It is an array so that the anonymous security manager
     * can write to it.
     */
    private static final int[] exitStatus = {Integer.MIN_VALUE};

    @BeforeClass
    public static void openTheFreeEdition() throws Exception {
        // The window is opened once per JVM, so the free edition holds only if no other test class
        // opened it first.
        LicensedStart.open(3, LicensedStart.FREE);
    }

    @AfterClass
    public static void allowExit() {
        // The manager installed on quit throws on every exit, so it is removed, or the JVM could
        // not exit after the class.
        System.setSecurityManager(null);
    }

    /** U2 rule: without a warning or exception in the logs no report is offered. */
    @Test
    public void askNothingWhenTheLogsHoldNoError() throws Exception {
        // Both logs are cut to zero length, so no warning left by an earlier test can make the
        // report be offered.
        for (String name : new String[] {"umlog.txt", "umerr.txt"}) {
            RandomAccessFile log = new RandomAccessFile(new File(SystemPreferences.getUMUserDirectory(), name), "rw");
            log.setLength(0);
            log.close();
        }
        // It runs on its own thread because a report dialog would block. If the thread has ended
        // within 5 s, no dialog waited for an answer.
        Thread report = new Thread(() -> ((BugReportStream) System.err).sendReport());
        report.start();
        report.join(5000);
        assertFalse(report.isAlive());
    }

    /** B13 rule: the free edition offers no MIDI, user image, fading or sampler card. */
    @Test
    public void hideTheCardsTheEditionLacks() throws Exception {
        Container console = MainWindow.getInstance().getMainView().getCrossfader();
        for (String listener : new String[] {"MidiCardButtonListener", "UserCardAction", "FadingCardListener",
            "CardSwitchListener"}) {
            assertNull(listener, MainMenuJobsTest.buttonOf(console, listener));
        }
        assertNotNull(MainMenuJobsTest.buttonOf(console, "ClockCardListener"));
        assertNotNull(MainMenuJobsTest.buttonOf(console, "InfoCardListener"));
    }

    /** S1 rule: in the advertising edition switching the info panel off leaves it on and loading. */
    @Test
    public void keepTheInfoPanelOnInTheAdvertisingEdition() throws Exception {
        MainMenuJobsTest.showCard("InfoCardListener");
        final InfoPanelSwingXWSNew info = (InfoPanelSwingXWSNew) MainMenuJobsTest.shown(
                MainWindow.getInstance().getMainView().getCrossfader(), "InfoPanelSwingXWSNew");
        SystemPreferences.getInstance().setShowInfoPanel(false);
        SwingUtilities.invokeAndWait(() -> info.loadAdvertising(null, true));
        // Gives the panel time to load before its state is read.
        Thread.sleep(500);
        assertTrue(info.isShowing());
        assertNull(info.getImageLabel().getIcon());
        assertNotNull(MainMenuJobsTest.shown(info, "SpriteAnimationPanel"));
    }

    /**
     * U2: with the error report on and a warning logged, quitting offers the report; sent to the hidden
     * address it fails and says so; then the program exits.
     */
    @Test
    public void sendABugReportOnQuit() throws Exception {
        SystemPreferences.getInstance().setShowErrorReportDialog(true);
        Logger.getLogger(getClass().getName()).warning("U2 probe");
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed; only exits are stopped, and their status is kept.
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        // It is run later on the event thread, because quitting opens modal dialogs that answer()
        // then drives from this thread.
        SwingUtilities.invokeLater(MainMenuJobsTest.altKey(KeyEvent.VK_Q));
        MainMenuJobsTest.answer("send an error report", JOptionPane.YES_OPTION);
        MainMenuJobsTest.answer("could not be sent", JOptionPane.OK_OPTION);
        // Polls for up to 300 × 100 ms = 30 s for the exit.
        for (int i = 0; i < 300 && exitStatus[0] == Integer.MIN_VALUE; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, exitStatus[0]);
    }
}
