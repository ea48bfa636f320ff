package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import model.PlayerNative;

/**
 * Mixer jobs D1-D15 of JOBS.md in the professional edition: channel strips, crossfader and its
 * fades, automix, next song, talkover and volume normalisation, run from the keys, knobs and
 * buttons of the main window. The engine stand-in's values are read through PlayerNative where it
 * has a getter, else through the player's fields or the values it logs as sent.
 */
public class MixerJobsTest {

    private static MainWindow window;
    private static SoundPlayerPanel deck1;
    private static SoundPlayerPanel deck2;
    private static MixerPanel mixer;
    private static CrossfaderSlider crossfader;
    private static SystemPreferences preferences;
    private static File tone;
    /** What the players log as sent to the engine. */
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        window = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        deck1 = DualSoundPlayer.getInstance().getPlayer1();
        deck2 = DualSoundPlayer.getInstance().getPlayer2();
        mixer = MixerPanel.getInstance();
        crossfader = mixer.getMidPanel().getCrossfader();
        preferences = SystemPreferences.getInstance();
        preferences.setFadingDuration(1.0);
        // the decks play the test tone to its end, not to a silence end still being looked for
        preferences.audio_setUseSilenceDetection(false);
        tone = TestWav.clicks(new File(System.getProperty("user.home"), "mixer/tone.wav"), 3, 3000);
        Logger log = Logger.getLogger(Player.class.getName());
        log.setLevel(Level.ALL);
        log.addHandler(new Handler() {
            public void publish(LogRecord record) {
                sent.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    /** D1 */
    @Test
    public void setTheChannelVolume() throws Exception {
        set(crossfader, 100);
        volumes(10000, 10000);
        key("p1_volume_down");
        key("p1_volume_down");
        assertEquals(9800, engineVolume(1));
        assertEquals(9800, deck1.getPlayer().getVolume());
        volumes(10000, 4000);
        assertEquals(4000, engineVolume(2));
    }

    /** D2 */
    @Test
    public void turnTheEqKnobs() throws Exception {
        key("p2_eq_high_up");
        key("p1_eq_low_down");
        key("p1_eq_mid_up");
        key("p1_eq_mid_up");
        assertEquals(101 * 50, field(deck2.getPlayer(), "eqHighGain"));
        assertEquals(99 * 50, field(deck1.getPlayer(), "eqLowGain"));
        assertEquals(102 * 50, field(deck1.getPlayer(), "eqMidGain"));
        assertEquals(100 * 50, field(deck1.getPlayer(), "eqHighGain"));
        set(mixer.getRightPanel().getEqLowSlider(), 30);
        assertEquals(30 * 50, field(deck2.getPlayer(), "eqLowGain"));
    }

    /** D3 */
    @Test
    public void killAnEqBand() throws Exception {
        key("p1_eq_mid_kill_on");
        assertTrue(mixer.getLeftPanel().getEqMidKillButton().isSelected());
        assertTrue(deck1.getPlayer().midKilled);
        assertFalse(deck1.getPlayer().highKilled || deck1.getPlayer().lowKilled);
        key("p1_eq_mid_kill_off");
        assertFalse(deck1.getPlayer().midKilled);
        key("p2_eq_low_kill_on");
        assertTrue(deck2.getPlayer().lowKilled);
        key("p2_eq_low_kill_off");
        click(mixer.getRightPanel().getEqHighKillButton());
        assertTrue(deck2.getPlayer().highKilled);
        click(mixer.getRightPanel().getEqHighKillButton());
        assertFalse(deck2.getPlayer().highKilled);
    }

    /** D4: the gain is saved when the program quits and taken up at its next start. */
    @Test
    public void trimTheGainAndKeepIt() throws Exception {
        sent.clear();
        set(mixer.getLeftPanel().getGainKnob(), 150);
        assertTrue(sent.toString(), sent.contains("Player 1: set gain =7500 -> 1"));
        onEdt(() -> {
            mixer.refreshPanels();
            mixer.getLeftPanel().getGainKnob().setValue(100);
            mixer.getLeftPanel().init();
            return null;
        });
        assertEquals(150, preferences.getMixerGain(1));
        assertEquals(150, mixer.getLeftPanel().getGainKnob().getValue());
    }

    /** D5 */
    @Test
    public void panADeck() throws Exception {
        sent.clear();
        set(mixer.getRightPanel().getPanKnob(), 40);
        assertTrue(sent.toString(), sent.contains("Player 2: set pan =2000"));
    }

    /** D6 */
    @Test
    public void muteADeck() throws Exception {
        Player player = deck1.getPlayer();
        assertTrue(player.loadFile(tone));
        player.play();
        try {
            assertTrue(player.getLevels().get(0) > 0);
            key("p1_mute_on");
            assertTrue(mixer.getLeftPanel().getMuteButton().isSelected());
            assertEquals(0, player.getLevels().get(0));
            key("p1_mute_off");
            assertFalse(mixer.getLeftPanel().getMuteButton().isSelected());
            assertTrue(player.getLevels().get(0) > 0);
        } finally {
            player.stop();
        }
    }

    /** D7 */
    @Test
    public void switchTheMonitorAndSetItsVolume() throws Exception {
        MonitorToggleButton monitor = mixer.getRightPanel().getMonitorButton();
        boolean on = monitor.isSelected();
        sent.clear();
        key("p2_monitor_onoff");
        assertEquals(!on, monitor.isSelected());
        assertTrue(sent.toString(), sent.contains("Player 2: muteMonitor: " + on + " -> = 1"));
        set(mixer.getRightPanel().getMonitorVolumeSlider(), 30);
        IntBuffer value = IntBuffer.allocate(1);
        PlayerNative.GetVolumeMonitor(2, value, 0);
        assertEquals(3000, value.get(0));
    }

    /** D8 */
    @Test
    public void switchTheDeckEffects() throws Exception {
        Player player = deck2.getPlayer();
        key("p2_efx_flanger_on");
        key("p2_efx_cutoff_on");
        key("p2_efx_resonance_on");
        assertTrue(mixer.getRightPanel().getFlangerButton().isSelected());
        assertEquals(Boolean.TRUE, field(player, "flangerEnabled"));
        assertEquals(Boolean.TRUE, field(player, "filterEnabled"));
        assertEquals(Boolean.TRUE, field(player, "resonanceEnabled"));
        sent.clear();
        set(mixer.getRightPanel().getResonanceKnob(), 40);
        set(mixer.getRightPanel().getFlanger(), 100);
        assertEquals(2000, field(player, "resonanceAmount"));
        assertTrue(sent.toString(), sent.contains("flanger-value =7500. ERROR-CODE:1"));
        key("p2_efx_flanger_off");
        key("p2_efx_cutoff_off");
        key("p2_efx_resonance_off");
        assertEquals(Boolean.FALSE, field(player, "flangerEnabled"));
        assertEquals(Boolean.FALSE, field(player, "filterEnabled"));
        assertEquals(Boolean.FALSE, field(player, "resonanceEnabled"));
    }

    /** D9: the position is saved on quit, or the middle with "reset crossfader on quit". */
    @Test
    public void moveTheCrossfaderAndKeepIt() throws Exception {
        set(crossfader, 100);
        volumes(10000, 10000);
        key("crossfader_left");
        key("crossfader_left");
        key("crossfader_left");
        assertEquals(70, crossfader.getValue());
        assertEquals(10000, engineVolume(1));
        assertEquals(7000, engineVolume(2));
        preferences.setResetCrossfaderOnQuit(false);
        onEdt(() -> {
            mixer.refreshPanels();
            return null;
        });
        assertEquals(70, preferences.getMixerCrossfader());
        preferences.setResetCrossfaderOnQuit(true);
        onEdt(() -> {
            mixer.refreshPanels();
            return null;
        });
        assertEquals(100, preferences.getMixerCrossfader());
    }

    /** D10: the reset button stops a running fade and centres the crossfader. */
    @Test
    public void fadeTheCrossfaderByKeys() throws Exception {
        set(crossfader, 100);
        key("crossfader_move2right");
        waitForCrossfader(200);
        assertEquals(0, engineVolume(1));
        key("crossfader_move2left");
        waitForCrossfader(0);
        assertEquals(0, engineVolume(2));
        key("crossfader_move2right");
        assertTrue(mixer.getMidPanel().isWorkerRunning());
        for (Component c : mixer.getMidPanel().getComponents()) {
            if (c instanceof CrossfadeResetButton) {
                click((CrossfadeResetButton) c);
            }
        }
        waitForCrossfader(100);
    }

    /**
     * D11: the fading curves X, T and K share the volume between the decks as the crossfader stands;
     * the fade button fades to the other deck, at once with a fading time of 0.
     */
    @Test
    public void chooseTheFadingCurveAndFade() throws Exception {
        MixerPanel3 mid = mixer.getMidPanel();
        volumes(10000, 10000);
        // fading mode, crossfader, volume of deck 1
        int[][] cases = {{0, 180, 2000}, {3, 180, 10000}, {3, 196, 4000}, {0, 40, 10000}, {1, 150, 2500}};
        try {
            for (int[] c : cases) {
                set(crossfader, 100);
                onEdt(() -> {
                    mid.getFadingPanel().selectFadingMode(c[0]);
                    return null;
                });
                set(crossfader, c[1]);
                assertEquals("mode " + c[0] + " at " + c[1], c[2], engineVolume(1));
            }
            assertEquals(1, preferences.getMixerFadingMode());
            assertEquals(7500, engineVolume(2));
            onEdt(() -> {
                mid.setFadingValue(0);
                return null;
            });
            assertEquals(0.0, preferences.getFadingDurationDouble(), 0);
            click(mid.getFadingPanel().getFadeButton());
            waitForCrossfader(0);
            assertEquals(0, engineVolume(2));
        } finally {
            onEdt(() -> {
                mid.getFadingPanel().selectFadingMode(0);
                mid.setFadingValue(1);
                return null;
            });
        }
    }

    /**
     * D12: deck 1 plays with the crossfader moved over to it; near its end deck 2 is faded in, near
     * deck 2's end deck 1 again; the key again stops automix and centres the crossfader.
     */
    @Test
    public void startAndStopAutomix() throws Exception {
        loadDecks();
        set(crossfader, 100);
        preferences.setFadingStartTime(2000L);
        int[] beforeDeck2 = {0};
        ChangeListener watch = e -> {
            if (!deck2.isPlaying()) {
                beforeDeck2[0] = Math.max(beforeDeck2[0], crossfader.getValue());
            }
        };
        crossfader.addChangeListener(watch);
        try {
            key("autoMix");
            assertTrue(mixer.getMidPanel().getFadingPanel().getFadeToggle().isSelected());
            waitForDeck(deck2, 200);
            assertTrue("the crossfader goes to deck 1 first: " + beforeDeck2[0], beforeDeck2[0] < 100);
            waitForDeck(deck1, 0);
            key("autoMix");
            assertFalse(mixer.getMidPanel().getFadingPanel().getFadeToggle().isSelected());
            waitForCrossfader(100);
        } finally {
            crossfader.removeChangeListener(watch);
            stopDecks();
        }
    }

    /** D12: with silence detection on, automix fades deck 2 in ahead of deck 1's trailing silence, not its end. */
    @Test
    public void automixFadesBeforeTheTrailingSilence() throws Exception {
        // clicks at 0 and 6 s of 10 s: the trailing silence starts at about 6020 ms
        ArchiveFileEntry early = new ArchiveFileEntry(
                TestWav.clicks(new File(System.getProperty("user.home"), "mixer/early/end.wav"), 10, 10));
        loadDecks();
        long start = preferences.getFadingStartTimeLong();
        preferences.audio_setUseSilenceDetection(true);
        try {
            assertEquals(Boolean.TRUE, deck1.loadFileAsync(early).get());
            waitFor(() -> early.getSilenceEnd() > 0);
            set(crossfader, 100);
            // 3 s before the silence is 3 s into the track; 3 s before the end would be 7 s into it
            preferences.setFadingStartTime(3000L);
            key("autoMix");
            long[] atDeck2 = {-1};
            waitFor(() -> {
                atDeck2[0] = deck1.getPlayer().getPosition();
                return deck2.isPlaying();
            });
            assertTrue("deck 2 comes in at " + atDeck2[0], atDeck2[0] < early.getSilenceEnd());
        } finally {
            preferences.audio_setUseSilenceDetection(false);
            preferences.setFadingStartTime(start);
            stopDecks();
        }
    }

    /** D13 */
    @Test
    public void playTheNextSong() throws Exception {
        loadDecks();
        set(crossfader, 0);
        click(deck1.getPlayButton());
        try {
            key("playNextSong");
            waitForDeck(deck2, 200);
        } finally {
            stopDecks();
        }
    }

    /** D14: down to the reduced volume (a deck already below it stays) and back. */
    @Test
    public void talkOverTheMusic() throws Exception {
        set(crossfader, 100);
        volumes(10000, 1500);
        key("talkover.manual");
        waitFor(() -> engineVolume(1) == 2000);
        assertEquals(1500, engineVolume(2));
        key("talkover.manual");
        waitFor(() -> engineVolume(1) == 10000);
        assertEquals(1500, engineVolume(2));
    }

    /** D15 */
    @Test
    public void normaliseTheVolumeOnLoad() throws Exception {
        ArchiveFileEntry entry = new ArchiveFileEntry(tone);
        entry.setReplayGain(-6.0206);
        sent.clear();
        assertEquals(Boolean.TRUE, deck2.loadFileAsync(entry).get());
        assertEquals(50, mixer.getRightPanel().getGainKnob().getValue());
        assertTrue(sent.toString(), sent.contains("Player 2: set gain =2500 -> 1"));
    }

    /** The cutoff knob works only with the filter on; in its middle it switches both passes off. */
    @Test
    public void theCutoffKnobChoosesTheFilter() throws Exception {
        Player player = deck1.getPlayer();
        BoundedSlider cutoff = mixer.getLeftPanel().getCutoffKnob();
        key("p1_efx_cutoff_on");
        set(cutoff, 100);
        assertEquals(Boolean.FALSE, field(player, "lowPassEnabled"));
        set(cutoff, 60);
        assertEquals(Boolean.TRUE, field(player, "lowPassEnabled"));
        assertEquals(Boolean.TRUE, field(player, "highPassEnabled"));
        set(cutoff, 100);
        assertEquals(Boolean.FALSE, field(player, "highPassEnabled"));
        key("p1_efx_cutoff_off");
        set(cutoff, 150);
        assertEquals(Boolean.FALSE, field(player, "filterEnabled"));
        assertEquals(Boolean.FALSE, field(player, "highPassEnabled"));
        set(cutoff, 100);
    }

    /** The normalisation takes the offset without ReplayGain for a track without one (999), and none when off. */
    @Test
    public void theNormalisationFollowsItsPreferences() throws Exception {
        ArchiveFileEntry entry = new ArchiveFileEntry(tone);
        entry.setReplayGain(999.0);
        preferences.setGainOffsetWithoutRG(3.5218);
        try {
            assertEquals(Boolean.TRUE, deck2.loadFileAsync(entry).get());
            assertEquals(150, mixer.getRightPanel().getGainKnob().getValue());
            preferences.setVolumeNormalization(false);
            set(mixer.getRightPanel().getGainKnob(), 120);
            assertEquals(Boolean.TRUE, deck2.loadFileAsync(entry).get());
            assertEquals(120, mixer.getRightPanel().getGainKnob().getValue());
        } finally {
            preferences.setGainOffsetWithoutRG(0);
            preferences.setVolumeNormalization(true);
        }
    }

    /** Both decks hold the tone in their playlist and have it loaded. */
    private static void loadDecks() throws Exception {
        for (SoundPlayerPanel deck : new SoundPlayerPanel[] {deck1, deck2}) {
            if (deck.getSongControl().getTable().getRowCount() == 0) {
                onEdt(() -> deck.getSongControl().getPlaylistModel().importFiles(tone.getParentFile(), false));
            }
            assertEquals(Boolean.TRUE, deck.loadFileAsync(new ArchiveFileEntry(tone)).get());
        }
    }

    private static void stopDecks() throws Exception {
        onEdt(() -> {
            if (mixer.getMidPanel().getFadingPanel().getFadeToggle().isSelected()) {
                mixer.getMidPanel().getFadingPanel().getFadeToggle().doClick();
            }
            deck1.stopPlayback(true);
            deck2.stopPlayback(true);
            return null;
        });
    }

    static Object onEdt(Callable<Object> task) throws Exception {
        FutureTask<Object> future = new FutureTask<Object>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    static void click(javax.swing.AbstractButton button) throws Exception {
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /** Waits up to 10 s for the condition. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the action the main panel binds to the key id, as the key does. */
    static void key(String id) throws Exception {
        onEdt(() -> {
            window.getMainPanel().getActionMap().get(id).actionPerformed(
                    new ActionEvent(window.getMainPanel(), ActionEvent.ACTION_PERFORMED, id));
            return null;
        });
    }

    static void set(javax.swing.JSlider slider, int value) throws Exception {
        onEdt(() -> {
            slider.setValue(value);
            return null;
        });
    }

    static void volumes(int volume1, int volume2) throws Exception {
        set(mixer.getLeftPanel().getVolumeSlider(), volume1);
        set(mixer.getRightPanel().getVolumeSlider(), volume2);
    }

    static void waitForCrossfader(int value) throws Exception {
        waitFor(() -> crossfader.getValue() == value && !mixer.getMidPanel().isWorkerRunning());
        onEdt(() -> null);
        assertEquals(value, crossfader.getValue());
    }

    /** Waits for the deck to play with the crossfader at the value. */
    static void waitForDeck(SoundPlayerPanel deck, int value) throws Exception {
        waitFor(() -> deck.isPlaying() && crossfader.getValue() == value);
    }

    /** The volume the engine stand-in holds for the player. */
    static int engineVolume(int player) {
        IntBuffer value = IntBuffer.allocate(1);
        PlayerNative.GetVolume(player, value, 0);
        return value.get(0);
    }

    /** A private field of the player, as the engine was handed it. */
    static Object field(Object player, String name) throws Exception {
        Field field = NativeAudioPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(player);
    }
}
