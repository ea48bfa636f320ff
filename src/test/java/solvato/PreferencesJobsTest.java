/*
 * Drives the professional edition's preferences window through its real Swing components and
 * checks what each page stores or changes at once. Each test opens a page from the main menu with
 * open and changes controls on the event thread through swing. It then presses OK or Cancel
 * through close and reads SystemPreferences, LightPreferences or live widgets. The preferences
 * singleton is fetched once, after the edition is started in the class setup, and all tests share
 * it. Private controls are reached by reflection through field, and open waits until no
 * LoadingPanel is still loading before it presses a page button.
 */
package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.answerQuestion;
import static solvato.PlaylistJobsTest.button;
import static solvato.PlaylistJobsTest.find;
import static solvato.PlaylistJobsTest.waitUntil;
import static solvato.PlaylistJobsTest.waitWindow;
import static solvato.SamplerJobsTest.swing;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.SkinLoader;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.LightPreferences;
import com.solvato.preferences.SystemPreferences;
import com.sun.net.httpserver.HttpServer;

import model.PlayerNative;

/**
 * The preferences window (JOBS.md section J) of the professional edition, opened from the main menu:
 * its pages store what is set on them with OK and drop it with Cancel; some settings act at once.
 * Its skins page chooses the skin, which the next start takes up as far as the edition allows (M).
 */
public class PreferencesJobsTest {

    /**
     * Skins are compared by jar file name only, since skin URLs from SkinLoader and the
     * preferences are turned back into File objects and matched with getName.
     */
    private static final File PRO = new File("data/skins/skinUM21_pro_1024.jar");
    private static final File BASIC = new File("data/skins/skinUM21_basic_1024.jar");
    private static final File FREE = new File("data/skins/skinUM21_free_1024.jar");

    /**
     * Shared by every test, so a setting one test stores is still there for the next unless that
     * test puts it back.
     */
    private static SystemPreferences preferences;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        // The edition is started before the singleton is fetched; the skin tests expect the
        // professional skin as this edition's default.
        LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        preferences = SystemPreferences.getInstance();
    }

    /** J1 */
    @Test
    public void setTheGeneralSettings() throws Exception {
        PreferencesPanel general = open("general", PreferencesPanel.class);
        AbstractButton quitBox = button(general, text("setup/gui/jcheckbox[@id='showConfirmationOnQuit']/text"));
        AbstractButton tooltips = button(general, text("setup/gui/cb_showTooltips/label"));
        // The starting values are read first because each click flips a box, so after OK each
        // setting must be the opposite of what it was, whatever the earlier state.
        boolean quit = preferences.isShowConfirmationOnQuit();
        boolean tips = preferences.isToolTipEnabled();
        swing(() -> {
            quitBox.doClick();
            tooltips.doClick();
        });
        close("OK");
        assertEquals(!quit, preferences.isShowConfirmationOnQuit());
        assertEquals(!tips, preferences.isToolTipEnabled());

        // Cancel drops what was changed and shows the stored settings again
        open("general", PreferencesPanel.class);
        // The box from the first opening is clicked again, so this step relies on the window
        // keeping the same page components between openings.
        swing(() -> quitBox.doClick());
        close("Cancel");
        assertEquals(!quit, preferences.isShowConfirmationOnQuit());
        // After Cancel the box must show the stored value again, not the one the click gave it.
        assertEquals(!quit, quitBox.isSelected());
    }

    /** J2 */
    @Test
    public void setHowDecksMixerAndArchiveShow() throws Exception {
        PreferencesPanel general = open("general", PreferencesPanel.class);
        // The combo and spinner are private, so they are read by reflection.
        JComboBox knobMode = (JComboBox) field(general, "knobModeCombo");
        JSpinner sessions = (JSpinner) field(general, "sessionsSpinner");
        AbstractButton trash = button(general,
                text("setup/gui/section[@id='filearchive']/jcheckbox[@id='cb_deleteFilesToTrash']/text"));
        boolean toTrash = preferences.isDeleteFilesToTrash();
        swing(() -> {
            knobMode.setSelectedIndex(2);
            sessions.setValue(7);
            trash.doClick();
        });
        close("OK");
        assertEquals(2, preferences.getKnobMode());
        assertEquals(7, preferences.fa_getNumberOfMixingSessionsToSave());
        assertEquals(!toTrash, preferences.isDeleteFilesToTrash());
        // the mixer knobs take the new mode at once
        SkinnedKnob gain = (SkinnedKnob) MixerPanel.getInstance().getLeftPanel().getGainKnob();
        // The knob takes the mode after OK, so waitUntil polls the knob's mode field instead of
        // checking it once.
        assertTrue(waitUntil(() -> gain.mode == 2));
    }

    /** J3 */
    @Test
    public void setTheMixingSettings() throws Exception {
        MixingPreferencesPanel mixing = open("mixing", MixingPreferencesPanel.class);
        JSpinner pitchRange = (JSpinner) field(mixing, "pitchRangeSpinner");
        AbstractButton warning = mixing.soundPlayerSongFinishWarningBox;
        boolean warn = preferences.isSoundPlayerSongFinishWarningEnabled();
        swing(() -> {
            pitchRange.setValue(12);
            warning.doClick();
        });
        // The warning-time spinner follows the warning box while the page is still open, before
        // OK.
        assertEquals(!warn, mixing.songFinishWarningTimeSpinner.isEnabled());
        close("OK");
        // The range is read for deck 1, while the slider check below uses player 2, so both decks
        // are covered.
        assertEquals(12, preferences.getPitchRange(1));
        assertEquals(!warn, preferences.isSoundPlayerSongFinishWarningEnabled());
        // the pitch sliders of the decks take the new range at once
        PitchSlider pitch = DualSoundPlayer.getInstance().getPlayer2().getPitchSlider();
        assertTrue(waitUntil(() -> pitch.getMaximumDouble() == 12));
        // The slider is symmetric: a range of 12 gives a maximum of 12 and a minimum of -12,
        // compared exactly with a delta of 0.
        assertEquals(-12, pitch.getMinimumDouble(), 0);
    }

    /** J4, G5 */
    @Test
    public void chooseTheSoundSystemAndTheSoundcards() throws Exception {
        AudioSetupPanel audio = open("audio", AudioSetupPanel.class);
        // the engine's sound card is offered for the decks, the monitors and the sampler
        String card = PlayerNative.GetSoundcards();
        for (String combo : new String[] {"player1SoundcardCombo", "monitor2SoundcardCombo", "samplerSoundcardCombo"}) {
            // The combo name is the failure message, so a mismatch shows which combo differs.
            assertEquals(combo, card, ((JComboBox) field(audio, combo)).getSelectedItem());
        }
        assertTrue(((JComboBox) field(audio, "samplerSoundcardCombo")).isEnabled());
        JComboBox system = (JComboBox) field(audio, "soundSystemCombo");
        // The last sound system in the list is chosen; the test expects it to differ from the
        // current one, since a restart question must follow.
        swing(() -> system.setSelectedIndex(system.getItemCount() - 1));
        int id = ((AudioDriverType) system.getSelectedItem()).getId();
        // OK is clicked directly rather than through close, because the restart question has to be
        // answered before the window can hide.
        PlaylistJobsTest.click(button(ShellWindow.getInstance(), "OK"));
        // another sound system needs a restart, which the program says
        answerQuestion(text("setup/dialogs/dialog[@id='restart_um']/message"), JOptionPane.OK_OPTION);
        waitHidden();
        assertEquals(id, preferences.getAudioSoundSystem());
        // After the sound system changes, the deck, monitor and sampler card settings are expected
        // to be reset to index 0.
        assertEquals(0, preferences.getPlayerMainSoundcard(1));
        assertEquals(0, preferences.getPlayerMonitorSoundcard(2));
        assertEquals(0, preferences.getSamplePlayerSoundcard());
    }

    /** J5 */
    @Test
    public void connectTheLightController() throws Exception {
        // A local HTTP server stands in for the light controller; port 0 lets the system pick a
        // free port, which is read back below.
        HttpServer madrix = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        madrix.createContext("/RemoteCommands/", exchange -> {
            // The command is the path after the context prefix: GetProduct and GetVersion get a
            // product name and a version, and any other command gets an empty body.
            String command = exchange.getRequestURI().getPath().substring("/RemoteCommands/".length());
            byte[] answer = ("GetProduct".equals(command) ? "MADRIX" : "GetVersion".equals(command) ? "2.10" : "")
                    .getBytes("UTF-8");
            // For an empty body the length is 0, which the JDK server treats as chunked output;
            // closing the stream then ends the response.
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        madrix.start();
        try {
            LightControllerPanel light = open("lightcontroller", LightControllerPanel.class);
            String port = String.valueOf(madrix.getAddress().getPort());
            JTextField host = (JTextField) field(light, "hostField");
            JTextField portField = (JTextField) field(light, "portField");
            swing(() -> {
                host.setText("127.0.0.1");
                portField.setText(port);
                // Enabling the box starts a connection attempt, and the status area is polled
                // until it shows the connected label followed by the server's product and version.
                light.enableBox.doClick();
            });
            String connected = text("setup/lightcontroller/label[@id='connected']/text") + " MADRIX 2.10";
            assertTrue(waitUntil(() -> connected.equals(light.statusArea.getText())));
            close("OK");
            assertTrue(LightPreferences.getInstance().isMadrixEnabled());
            assertEquals(Integer.parseInt(port), LightPreferences.getInstance().getMadrixPort());
            assertEquals("127.0.0.1", LightPreferences.getInstance().getMadrixHost());

            // without an answer the status says so
            madrix.stop(0);
            open("lightcontroller", LightControllerPanel.class);
            swing(() -> {
                light.enableBox.doClick();
                light.enableBox.doClick();
            });
            String none = text("setup/lightcontroller/label[@id='no_connection']/text");
            assertTrue(waitUntil(() -> none.equals(light.statusArea.getText())));
            // Cancel keeps the failed attempt out of the stored light settings.
            close("Cancel");
        } finally {
            // Stopping in finally ends the server's thread even when an assertion above fails.
            madrix.stop(0);
        }
    }

    /** M1, J6 */
    @Test
    public void chooseAndApplyAnotherSkin() throws Exception {
        SkinSelectionPanel page = open("skinning", SkinSelectionPanel.class);
        JList list = page.skinList;
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.add(((SkinInfo) list.getModel().getElementAt(i)).getFile().getName());
        }
        // The list of names is the failure message, so a missing skin shows what was offered.
        assertTrue(names.toString(), names.contains(BASIC.getName()) && names.contains(PRO.getName()));
        assertEquals(PRO.getName(), ((SkinInfo) list.getSelectedValue()).getFile().getName());
        swing(() -> list.setSelectedIndex(names.indexOf(BASIC.getName())));
        // Selecting a list entry fills the name field from that jar's SkinInfo.
        assertEquals(new SkinInfo(BASIC).getSkinName(), ((JTextField) field(page, "nameField")).getText());
        swing(() -> button(page, text("setup/skinning/jbutton[@id='apply_skin']/text")).doClick());
        // Apply loads the skin at once, before OK stores it.
        assertEquals(BASIC.getName(), new File(SkinLoader.getInstance().getSkinUrl().getFile()).getName());
        close("OK");
        assertEquals(BASIC.getName(), new File(preferences.getSkin(false).getFile()).getName());
        // The professional skin is stored again, because JUnit 4 does not fix test order and other
        // tests expect it.
        preferences.setSkin(PRO);
    }

    /** M2 */
    @Test
    public void theNextStartLoadsTheSavedSkin() throws Exception {
        preferences.setSkin(BASIC);
        // Loading from preferences on the event thread stands for the next start.
        swing(() -> ViewTheme.getInstance().loadSkinFromPreferences());
        assertEquals(BASIC.getName(), new File(SkinLoader.getInstance().getSkinUrl().getFile()).getName());
        // The professional skin is stored and loaded again, so later tests find it in use.
        swing(() -> {
            preferences.setSkin(PRO);
            ViewTheme.getInstance().loadSkinFromPreferences();
        });
    }

    /** A saved skin that the edition does not allow, that is missing or is no skin gives way to the edition's own. */
    @Test
    public void aSkinTheEditionCannotUseGivesWayToItsOwn() throws Exception {
        // A file named like a skin jar but holding plain text, under the program's home.
        File notASkin = write(LicensedStart.home("skins/broken.jar"), "no jar");
        // Three saved skins are checked in turn: the free skin, a path that does not exist, and a
        // file that is no jar.
        for (File saved : new File[] {FREE, new File("data/skins/none.jar"), notASkin}) {
            preferences.setSkin(saved);
            // For each one the professional skin is expected instead; the saved name is the
            // failure message.
            assertEquals(saved.getName(), PRO.getName(), new File(preferences.getSkin().getFile()).getName());
            // the preference is set to the skin that is used
            assertEquals(PRO.getName(), new File(preferences.getSkin(false).getFile()).getName());
        }
        // Reloads so the skin in use matches the preference the loop left.
        swing(() -> ViewTheme.getInstance().loadSkinFromPreferences());
    }

    /** Opens the preferences window from the main menu, waits until its pages are built and shows the page. */
    static <T> T open(String page, Class<T> type) throws Exception {
        // The preferences item comes from the menu built for the tool switch panel's menu button.
        PlaylistJobsTest.click(WidgetFactory.getInstance().getMenuItem(
                ToolSwitchMenu.getInstance(ToolSwitchPanel.getInstance().getMenuButton()), "preferences"));
        ShellWindow window = (ShellWindow) waitWindow(ShellWindow.class);
        Field loading = LoadingPanel.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // Pages are built while a LoadingPanel shows, so the page button is pressed only once none
        // reports loading.
        assertTrue(waitUntil(() -> !anyLoading(window.getContentPane(), loading)));
        // The page button is found by its text, resolved from a message key that embeds the page
        // id.
        AbstractButton button = button(window, text("setup/window/page[@id='" + page + "']"));
        swing(() -> button.doClick());
        T panel = find(window.getContentPane(), type);
        assertTrue(((JComponent) panel).isShowing());
        return panel;
    }

    /** Presses OK or Cancel of the preferences window. */
    static void close(String button) throws Exception {
        // The button is looked up by its label as given, so callers pass "OK" or "Cancel".
        AbstractButton b = button(ShellWindow.getInstance(), button);
        swing(() -> b.doClick());
        waitHidden();
    }

    /**
     * OK and Cancel hide the window after the click returns, so visibility is polled.
     */
    static void waitHidden() throws Exception {
        assertTrue(waitUntil(() -> !ShellWindow.getInstance().isShowing()));
    }

    /**
     * Searches the tree depth first and returns true as soon as any LoadingPanel has its flag set;
     * a LoadingPanel whose flag is false is still searched, because it is also a Container.
     */
    static boolean anyLoading(Container c, Field loading) throws Exception {
        for (Component child : c.getComponents()) {
            if ((child instanceof LoadingPanel && loading.getBoolean(child))
                    || (child instanceof Container && anyLoading((Container) child, loading))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves a message key to its display text, so controls are found by the label the program
     * shows.
     */
    static String text(String key) {
        return WidgetFactory.getInstance().createMessageNew(key);
    }

    static File write(File file, String text) throws Exception {
        // Creates missing parent folders first; FileWriter replaces any existing file and uses the
        // platform's default encoding.
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // raises NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
