package com.solvato.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JProgressBar;

import com.bley.javax.swing.SwingProperties;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.master.MasterEffectsPanel;

import playernative.StandInLicence;
import solvato.LogSetup;
import solvato.MixerPanel;
import solvato.ModelManager;
import solvato.NativeAudioPlayer;
import solvato.WidgetFactory;

/**
 * Starts the program behind its licence check, as SplashWindow.startUp and checkLicense do
 * after a valid key: the engine stand-in is given an edition and its features by the test's own
 * call, then the steps the program runs are run in its order.
 */
public final class LicensedStart {

    /** Features of the professional edition: all but the advertising flag 6. */
    public static final int[] PROFESSIONAL = {0, 1, 3, 4, 5, 7, 9, 10, 11, 16, 17, 18, 19, 20};

    /** Features of the free edition: only the advertising flag. */
    public static final int[] FREE = {6};

    /**
     * Kept for the JVM: later calls return this window whatever edition they ask for.
     */
    private static MainWindow mainWindow;

    private static boolean cleaned;

    private LicensedStart() {
    }

    /**
     * Opens the main window once per test JVM for the given edition code (2 professional, 3 free).
     */
    public static synchronized MainWindow open(int edition, int[] features) throws Exception {
        // The edition and features take effect on the first call only.
        if (mainWindow == null) {
            cleanHome();
            StandInLicence.setLicence(edition, features);
            // the splash and its progress bar, which startUp shows before the check
            Field progressBar = SplashWindow.class.getDeclaredField("progressBar");
            // The field is looked up by name, as startUp is not run to set it.
            progressBar.setAccessible(true);
            progressBar.set(SplashWindow.getInstance(), new JProgressBar());
            // what startUp runs before the check
            LogSetup.getInstance().logSystemData();
            WidgetFactory.getInstance();
            SystemPreferences preferences = SystemPreferences.getInstance();
            preferences.getUMDataDirectory().mkdirs();
            preferences.getCurrentFileArchiveDirectory().mkdirs();
            ViewTheme.getInstance().loadDefaultSkin();
            SwingProperties.getInstance(preferences.getUMDataDirectory());
            // what checkLicense runs after a valid key
            if (NativeAudioPlayer.initAudioEngine() == 1) {
                // The master EQ is set up only when the engine answers 1.
                NativeAudioPlayer.initMasterEq();
            }
            ViewTheme.getInstance().loadSkinFromPreferences();
            ModelManager.getInstance();
            FileArchiveManager.getInstance();
            mainWindow = MainWindow.getInstance();
            mainWindow.updateTitle();
            mainWindow.refreshLayout();
            MixerPanel.getInstance().reset();
            mainWindow.getMainView().stopPlayers();
            mainWindow.toFront();
            mainWindow.setVisible(true);
            // Feature 9 is among the professional features, not the free one, so only that edition
            // loads the master effects.
            if (NativeAudioPlayer.isFeatureAvailable(9)) {
                MasterEffectsPanel.getInstance().loadSettings();
            }
        }
        return mainWindow;
    }

    /**
     * Starts the test JVM from a fresh test home, once: no preferences (java.util.prefs) and no
     * program directory yet. A test that sets preferences before opening calls it first.
     */
    public static synchronized void cleanHome() {
        if (!cleaned) {
            // Marked before deleting, so a later call never clears preferences that a test has set
            // since.
            cleaned = true;
            deleteTree(home(".java"));
            deleteTree(home(".solvato"));
        }
    }

    /** Deletes a file or a directory with all it holds. */
    public static void deleteTree(File file) {
        // listFiles gives null for a plain or missing file, which then only gets the delete. The
        // delete's result is not checked.
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteTree(children[i]);
            }
        }
        file.delete();
    }

    /**
     * Runs the class's main in a child JVM with the home and arguments; returns its output once it has
     * exited with 0. A child still running after 60 s is ended and fails the test.
     */
    public static String runChild(File home, Class<?> main, String... args) throws Exception {
        // The child uses the same java, library path and class path; only user.home points at the
        // given home.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-Duser.home=" + home.getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(Arrays.asList(args));
        File log = File.createTempFile("child", ".log");
        // Output and errors both go to a temp file, so the child cannot block on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        boolean ended = process.waitFor(60, TimeUnit.SECONDS);
        if (!ended) {
            // Waits for the forced end so that exitValue can be read below.
            process.destroyForcibly().waitFor();
        }
        String out = new String(Files.readAllBytes(log.toPath()));
        log.delete();
        // Checked only after reading the log, so a failure shows the child's output.
        assertTrue("not ended within 60 s:\n" + out, ended);
        assertEquals(out, 0, process.exitValue());
        return out;
    }

    /** A file under the test user's home. */
    public static File home(String name) {
        return new File(System.getProperty("user.home"), name);
    }
}
