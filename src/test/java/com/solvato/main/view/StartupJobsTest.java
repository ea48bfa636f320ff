package com.solvato.main.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.solvato.util.AppUtils;

/**
 * Start-up and licence check (JOBS.md A1-A5, A9, A12 from the licence dialog, A18/A21 quitting the
 * demo). The program is run as a child process from {@link Start} with its own test home, as a user
 * starts it; the licence check is in force (the engine stand-in refuses every key). The child's steps
 * are done by {@link #main(String[])}: it clicks what a user would click, then the program ends itself.
 */
public class StartupJobsTest {

    /**
     * A1, A4: the program starts to its licence dialog (not the "modified" notice) and quits by its Quit
     * button. A24: a click on the splash's link area hands the vendor page to the browser, which is not there.
     */
    @Test
    public void startTheProgramAndQuit() throws Exception {
        File home = home("a1");
        String out = runProgram(home, "see:Your licence key is not valid", "mouse:SplashWindow@400,400", "click:Quit SolvaTo");
        assertTrue(out, out.contains("Invalid licence key|Quit SolvaTo"));
        assertFalse(out, out.contains("has been modified"));
        String log = new String(Files.readAllBytes(new File(home, ".solvato/umerr.txt").toPath()));
        assertTrue(log, log.contains("--------System Data----------"));
        assertTrue(log, log.contains("Couldn't initialize skf"));
        assertTrue(log, log.contains("WARNING com.solvato.main.view.SplashWindow: \norg.jdesktop.jdic.desktop.DesktopException"));
        assertTrue(new File(home, ".solvato/data/filearchive").isDirectory());
    }

    /** A2: without write rights on the working directory the program says so and quits. */
    @Test
    public void refuseToRunWithoutWriteRights() throws Exception {
        File home = home("a2");
        // the home is a plain file: no ~/.solvato can be made in it
        home.delete();
        Files.write(home.toPath(), new byte[0]);
        String out = runProgram(home, "see:SolvaTo cannot write to the folder", "click:OK");
        assertTrue(out, out.contains("No write access|OK"));
        assertFalse(out, out.contains("Invalid licence key"));
    }

    /** A9: the key's version is compared with the program's by number, the release type left out. */
    @Test
    public void checkTheKeyVersionAgainstTheProgramVersion() {
        assertTrue(AppUtils.isNewerVersion("2.3.10", "2.3.9"));
        assertFalse(AppUtils.isNewerVersion("2.3.9", "2.3.10"));
        assertTrue(AppUtils.isNewerVersion("2.4", "2.3.3 RC1"));
        assertFalse(AppUtils.isNewerVersion("2.3.3", "2.3.3 RC1"));
        assertFalse(AppUtils.isNewerVersion(null, "2.3.3 RC1"));
    }

    /**
     * A3, A5: with no key the start tries the demo kit, and "Use demo edition" again; with no demo kit
     * (lib/res.jar) it asks for a restart and quits, and no key is installed.
     */
    @Test
    public void chooseTheDemoEditionAtTheLicenceDialog() throws Exception {
        File home = home("a5demo");
        String out = runProgram(home, "click:Use demo edition", "see:Please start SolvaTo again", "click:OK");
        assertTrue(out, out.contains("Invalid licence key|Use demo edition"));
        assertFalse(new File(home, ".solvato/solvato.uky").exists());
        String log = new String(Files.readAllBytes(new File(home, ".solvato/umerr.txt").toPath()));
        assertTrue(log, log.contains("res.jar doesn't exists"));
    }

    /**
     * A5, A12: "Activate SolvaTo" opens the activation dialog; a key file the engine refuses ends on the
     * "could not be activated" card, is not installed, and closing the dialog quits the program.
     */
    @Test
    public void activateAtTheLicenceDialogWithARefusedKey() throws Exception {
        File home = home("a5activate");
        File key = new File(home, "bought.uky");
        Files.write(key.toPath(), "not a key".getBytes());
        String out = runProgram(home, "click:Activate SolvaTo", "type:4711", "click:Browse...",
                "file:" + key.getAbsolutePath(), "click:Activate", "see:The licence could not be activated",
                "click:Close");
        assertTrue(out, out.contains("SolvaTo activation|Activate"));
        assertTrue(out, out.contains("saw:The licence could not be activated"));
        assertFalse(new File(home, ".solvato/solvato.uky").exists());
    }

    /** A18, A21: the demo-limit dialog's Quit button quits the professional demo (with its purchase reminder). */
    @Test
    public void quitTheDemoFromTheDemoLimitDialog() throws Exception {
        String out = runProgram(home("a18"), "demo-limit:", "press:MainDialogActionListener");
        assertTrue(out, out.contains("SolvaTo demo|MainDialogActionListener"));
    }

    private static File home(String name) {
        File home = new File(System.getProperty("user.home"), name);
        LicensedStart.deleteTree(home);
        home.mkdirs();
        return home;
    }

    /** Runs Start in a child JVM with the given home and steps; returns its output once it has exited with 0. */
    private static String runProgram(File home, String... steps) throws Exception {
        return LicensedStart.runChild(home, StartupJobsTest.class, steps);
    }

    /**
     * The child: does the steps (see {@link #doStep}) on the program's windows while the program starts
     * as {@link Start} starts it, or, with the first step "demo-limit:", while the professional demo's
     * engine calls back for the demo-limit dialog behind the check.
     */
    public static void main(final String[] steps) throws Exception {
        Thread user = new Thread() {
            @Override
            public void run() {
                try {
                    for (String step : steps) {
                        String kind = step.substring(0, step.indexOf(':'));
                        if (!kind.equals("demo-limit")) {
                            doStep(kind, step.substring(step.indexOf(':') + 1));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }
        };
        user.setDaemon(true);
        if (steps[0].startsWith("demo-limit:")) {
            // behind the check: the professional demo, whose engine calls back to show the demo-limit dialog
            LicensedStart.open(4, LicensedStart.PROFESSIONAL);
            user.start();
            model.PlayerNative.fgj4i94p05(2);
        } else {
            user.start();
            Start.main(new String[0]);
        }
    }

    /**
     * Waits up to 30 s for a showing component for the step (newest window first) and acts on it later
     * on the EDT: click (a button by its text), press (a button by the class name of its listener), tip
     * (a button by its tool tip), mouse (a click at Class@x,y), see (a text), type (into the first empty
     * editable field), file (choose in a file chooser). Returns it, or null.
     */
    static Object doStep(final String kind, final String text) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            final Object[] found = new Object[2];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Window[] windows = Window.getWindows();
                    for (int i = windows.length - 1; i >= 0; i--) {
                        Window window = windows[i];
                        if (window.isShowing() && found[0] == null) {
                            found[0] = find(window, kind, text);
                            found[1] = window instanceof Dialog ? ((Dialog) window).getTitle()
                                    : window instanceof Frame ? ((Frame) window).getTitle() : "";
                        }
                    }
                }
            });
            if (found[0] != null) {
                awaitModalWaits();
                act(kind, text, found[0], (String) found[1]);
                return found[0];
            }
            Thread.sleep(100);
        }
        System.out.println("not found: " + kind + ":" + text);
        return null;
    }

    /**
     * Waits up to 10 s until each modal dialog that a thread other than the EDT shows waits for its
     * answer: a dialog closed before that blocks its thread for good.
     */
    public static void awaitModalWaits() throws InterruptedException {
        for (int i = 0; i < 100 && !modalWaitsEntered(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean modalWaitsEntered() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            String stack = Arrays.toString(e.getValue());
            if (stack.contains("java.awt.Dialog.show(") && !e.getKey().getName().startsWith("AWT-EventQueue")
                    && !(e.getKey().getState() == Thread.State.WAITING && stack.contains("java.awt.WaitDispatchSupport.enter("))) {
                return false;
            }
        }
        return true;
    }

    static Object find(Container container, String kind, String text) {
        for (Component c : container.getComponents()) {
            if (!c.isShowing()) {
                continue;
            }
            if (kind.equals("click") && c instanceof AbstractButton && c.isEnabled()
                    && text.equals(((AbstractButton) c).getText())
                    || kind.equals("press") && c instanceof AbstractButton && c.isEnabled()
                            && ((AbstractButton) c).getActionListeners().length > 0
                            && ((AbstractButton) c).getActionListeners()[0].getClass().getSimpleName().equals(text)
                    || kind.equals("tip") && c instanceof AbstractButton && text.equals(((AbstractButton) c).getToolTipText())
                    || kind.equals("see") && (c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(text)
                            || c instanceof JTextComponent && ((JTextComponent) c).getText().contains(text))
                    || kind.equals("type") && c instanceof JTextComponent && ((JTextComponent) c).isEditable()
                            && ((JTextComponent) c).getText().equals("")
                    || kind.equals("file") && c instanceof JFileChooser
                    || kind.equals("mouse") && text.startsWith(c.getClass().getSimpleName() + "@")) {
                return c;
            }
            if (c instanceof Container) {
                Object inner = find((Container) c, kind, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static void act(final String kind, final String text, final Object c, String title) {
        System.out.println(kind.equals("see") ? "saw:" + text : title + "|" + text);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (kind.equals("click") || kind.equals("press") || kind.equals("tip")) {
                    ((AbstractButton) c).doClick();
                } else if (kind.equals("type")) {
                    ((JTextComponent) c).setText(text);
                } else if (kind.equals("mouse")) {
                    String[] xy = text.substring(text.indexOf('@') + 1).split(",");
                    ((Component) c).dispatchEvent(new MouseEvent((Component) c, MouseEvent.MOUSE_CLICKED,
                            System.currentTimeMillis(), 0, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), 1, false));
                } else if (kind.equals("file")) {
                    ((JFileChooser) c).setSelectedFile(new File(text));
                    ((JFileChooser) c).approveSelection();
                }
            }
        });
    }
}
