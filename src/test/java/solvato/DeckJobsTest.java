package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.edt;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.jdesktop.swingworker.SwingWorker;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.midi.eksxp10.EksXp10MidiReceiver;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchiveManager;

/**
 * The two decks (JOBS.md section C) in the professional edition, run from their buttons, key
 * bindings, menus and MIDI messages; the effect is read from the engine stand-in through the
 * players. Deck 2 starts in the TIME mode left by the last session (C14).
 */
public class DeckJobsTest {

    private static MainWindow window;
    private static SoundPlayerPanel deck1;
    private static SoundPlayerPanel deck2;
    private static SystemPreferences prefs;
    private static File music;
    /** 10 s at 120 BPM; its trailing silence starts at 9520 ms. */
    private static File track;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        LicensedStart.cleanHome();
        // Deck 2 starts in the saved TIME mode (1) for C14, and deck 1 stays in PITCH.
        SystemPreferences.getInstance().sp_setPitchSliderMode(2, 1);
        window = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        deck1 = window.getMainView().getPlayer1();
        deck2 = window.getMainView().getPlayer2();
        waitFor(() -> deck1.isShowing() && deck2.isShowing());
        prefs = SystemPreferences.getInstance();
        music = LicensedStart.home("decks");
        track = TestWav.clicks(new File(music, "track.wav"), 10, 120);
    }

    @After
    public void pauseBothDecks() throws Exception {
        // Pauses any deck a test leaves playing, so its position does not run on into the next
        // test.
        edt(() -> {
            for (SoundPlayerPanel deck : new SoundPlayerPanel[] {deck1, deck2}) {
                if (deck.isPlaying()) {
                    deck.setPlaybackPaused(true);
                }
            }
            return null;
        });
    }

    /** C1: the key "load selected file" loads the selected playlist track into the deck. */
    @Test
    public void loadTheSelectedTrackIntoADeck() throws Exception {
        File file = TestWav.clicks(new File(music, "c1/Alpha - First Beat.wav"), 2, 120);
        PlaylistJobsTest.add(deck1.getSongControl(), file);
        edt(() -> {
            PlaylistTable table = deck1.getSongControl().getTable();
            // Selects the last row because the playlist keeps tracks added by earlier tests.
            table.changeSelection(table.getRowCount() - 1, 0, false, false);
            return key("p1_loadSelectedFile");
        });
        waitFor(() -> file.getAbsolutePath().equals(deck1.getPlayer().getFilename()) && deck1.getCurrentFile() != null);
        assertEquals(file, deck1.getCurrentFile().getFile());
        // The length is 2 s of clicks in milliseconds.
        assertEquals(2000, deck1.getPlayer().getLength());
        assertFalse(deck1.isPlaying());
        assertTrue(deck1.getCueButton().isSelected());
        // The label shows the file name without its extension.
        assertEquals("Alpha - First Beat", edt(() -> PlaylistJobsTest.find(
                PlaylistJobsTest.find(deck1.getTimeLabel(), ScrollingLabel.class), JLabel.class).getText()));
    }

    /** C2: the play button plays the deck, the play key pauses it where it is. */
    @Test
    public void playAndPauseADeck() throws Exception {
        load(deck1, track);
        edt(() -> click(deck1.getPlayButton()));
        assertTrue(deck1.isPlaying());
        waitFor(() -> deck1.getPlayer().getPosition() >= 250);
        edt(() -> key("p1_play"));
        assertFalse(deck1.isPlaying());
        long paused = deck1.getPlayer().getPosition();
        assertTrue(paused >= 250);
        // paused: the position stands still
        Thread.sleep(200);
        assertEquals(paused, deck1.getPlayer().getPosition());
    }

    /** C3: holding cue previews from the cue point, releasing it and the cue button go back there. */
    @Test
    public void cueGoesBackToTheCuePoint() throws Exception {
        load(deck1, track);
        edt(() -> {
            deck1.loadCuePoint(3000);
            // The cue point is set first, because holding cue starts the preview from it.
            return key("p1_cue_pressed");
        });
        assertTrue(deck1.isPlaying());
        waitFor(() -> deck1.getPlayer().getPosition() > 3200);
        edt(() -> key("p1_cue_released"));
        assertFalse(deck1.isPlaying());
        assertEquals(3000, deck1.getPlayer().getPosition());
        edt(() -> click(deck1.getPlayButton()));
        waitFor(() -> deck1.getPlayer().getPosition() > 3200);
        edt(() -> click(deck1.getCueButton()));
        assertFalse(deck1.isPlaying());
        assertEquals(3000, deck1.getPlayer().getPosition());
    }

    /** C4: the cue button's menu saves a cue point to the archive and recalls it. */
    @Test
    public void saveAndRecallACuePoint() throws Exception {
        ArchiveFileEntry entry = load(deck1, TestWav.clicks(new File(music, "c4.wav"), 6, 120));
        // Right-button release on the cue button opens its menu. Submenu 1 stores the position and
        // submenu 0 recalls it, and item 1 is slot 1, which the getPosition(1) check confirms.
        deck1.getPlayer().setPosition(4000);
        JPopupMenu menu = (JPopupMenu) edt(() -> {
            mouse(deck1.getCueButton(), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 5, 5);
            return CuePointMenu.getInstance(deck1);
        });
        assertTrue(menu.isShowing());
        edt(() -> click(((JMenu) menu.getComponent(1)).getItem(1)));
        // A fresh entry with only the guid is read back, so the value has to come from the archive
        // and not from the deck's entry object.
        ArchiveEntry stored = new ArchiveEntry();
        stored.setGuid(entry.getGuid());
        FileArchive.getInstance().loadCuePoints(stored);
        assertEquals(4000L, stored.getPosition(1));
        deck1.getPlayer().setPosition(0);
        edt(() -> click(((JMenu) menu.getComponent(0)).getItem(1)));
        assertEquals(4000, deck1.getPlayer().getPosition());
        assertEquals(4000, deck1.getPlayer().getCuePosition());
    }

    /** C5: track forward loads the next playlist track and plays on; the key goes back. */
    @Test
    public void nextAndPreviousTrackOfTheDeckPlaylist() throws Exception {
        File a = TestWav.clicks(new File(music, "c5/a.wav"), 2, 120);
        File b = TestWav.clicks(new File(music, "c5/b.wav"), 2, 120);
        PlaylistJobsTest.add(deck2.getSongControl(), a, b);
        PlaylistTable table = deck2.getSongControl().getTable();
        // a and b are the last two rows, so a is second to last.
        load(deck2, table.getTrack(table.getRowCount() - 2));
        edt(() -> click(deck2.getPlayButton()));
        edt(() -> click(deck2.getTrackForwardButton()));
        waitFor(() -> b.getAbsolutePath().equals(deck2.getPlayer().getFilename()) && deck2.isPlaying());
        edt(() -> key("p2_trackBackward"));
        waitFor(() -> a.getAbsolutePath().equals(deck2.getPlayer().getFilename()) && deck2.isPlaying());
    }

    /** C6: frame search: the search button steps forward, the key steps back, both play on. */
    @Test
    public void frameSearchForwardAndBackward() throws Exception {
        load(deck1, track);
        deck1.getPlayer().setPosition(5000);
        // Right-button release on the volume fader is the forward frame search; it jumps at least
        // 100 ms, from 5000 to at least 5100.
        edt(() -> mouse(deck1.getVolumeFader(), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 5, 5));
        assertTrue(deck1.getPlayer().isFrameSearching() && deck1.isPlaying());
        assertTrue(deck1.getPlayer().getPosition() >= 5100);
        deck1.getPlayer().setPaused(true);
        deck1.getPlayer().setPosition(5000);
        long start = System.currentTimeMillis();
        edt(() -> key("p1_frameSearchBackward"));
        long position = deck1.getPlayer().getPosition();
        assertTrue(deck1.isPlaying());
        // The backward step lands 5 to 15 ms before 5000, and the deck plays on, so the upper
        // bound grows with the milliseconds elapsed since start.
        assertTrue(position >= 4985 && position <= 4995 + System.currentTimeMillis() - start);
    }

    /** C7: a click on the progress bar seeks to its place, the mouse wheel by 1 %. */
    @Test
    public void seekWithTheProgressBar() throws Exception {
        load(deck1, track);
        final CuePointBar bar = deck1.getSilenceMeter();
        // Half the bar width is about 5000 ms of the 10 s track. The 150 ms tolerance covers pixel
        // rounding.
        edt(() -> mouse(bar, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, bar.getWidth() / 2, 2));
        long half = deck1.getPlayer().getPosition();
        assertEquals(5000, half, 150);
        edt(() -> {
            // One wheel unit moves the position by 1 % of 10 s, which is 100 ms.
            bar.dispatchEvent(new MouseWheelEvent(bar, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 2, 2, 0,
                    false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
            return null;
        });
        assertEquals(half + 100, deck1.getPlayer().getPosition(), 2);
    }

    /**
     * C8: the tempo fader pitches the player; the deck plays faster and shows the pitched BPM.
     * C11: the pitch reset button sets the fader back to 0.
     */
    @Test
    public void tempoFaderPitchesTheDeck() throws Exception {
        load(deck1, track);
        edt(() -> {
            // The fader is in percent: 8.0 gives pitch 108, where 100 is normal speed, and the
            // shown BPM is 1.08 times the track's BPM.
            deck1.getPitchSlider().setValue(8.0);
            return null;
        });
        assertEquals(108.0, deck1.getPlayer().getPitch(), 0.001);
        assertEquals(deck1.getTimeLabel().getValue() * 1.08, deck1.getTimeLabel().getDisplayedBpm(), 0.1);
        edt(() -> click(deck1.getPlayButton()));
        long start = deck1.getPlayer().getPosition();
        long began = System.nanoTime();
        // 2160 ms of track time takes 2000 ms of wall time at 1.08.
        waitFor(() -> deck1.getPlayer().getPosition() >= start + 2160);
        // track time over wall time
        double speed = (deck1.getPlayer().getPosition() - start) / ((System.nanoTime() - began) / 1e6);
        assertEquals(1.08, speed, 0.03);
        // The sync button is the pitch reset of C11; it resets the fader so later tests start at
        // pitch 100.
        edt(() -> click(deck1.getSyncButton()));
        assertEquals(0.0, deck1.getPitchSlider().getValueDouble(), 0.001);
        assertEquals(100.0, deck1.getPlayer().getPitch(), 0.001);
    }

    /** C9: the pitch-up button nudges by the minor step (right button: major), the key back down. */
    @Test
    public void nudgeThePitchUpAndDown() throws Exception {
        load(deck1, track);
        final PitchUpButton up = PlaylistJobsTest.find(deck1, PitchUpButton.class);
        edt(() -> {
            mouse(up, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 2, 2);
            return mouse(up, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 2, 2);
        });
        // The minor step is 0.05 and the right-button major step is 2.0: 100.05 + 2 = 102.05, and
        // one minor step down gives 102.0.
        assertEquals(100.05, deck1.getPlayer().getPitch(), 0.001);
        edt(() -> {
            mouse(up, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 2, 2);
            return mouse(up, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 2, 2);
        });
        assertEquals(102.05, deck1.getPlayer().getPitch(), 0.001);
        edt(() -> key("p1_pitch_down"));
        assertEquals(102.0, deck1.getPlayer().getPitch(), 0.001);
        edt(() -> click(deck1.getSyncButton()));
    }

    /** C10: pitch bend up (key) and down (button) bend while held and restore the pitch on release. */
    @Test
    public void bendThePitchWhileHeld() throws Exception {
        load(deck1, track);
        edt(() -> key("p1_pitchBendUp_pressed"));
        waitFor(() -> deck1.getPlayer().getPitch() > 101);
        edt(() -> key("p1_pitchBendUp_released"));
        // Releasing the bend restores exactly the pitch from before the bend, not an approximate
        // one.
        assertEquals(100.0, deck1.getPlayer().getPitch(), 0.001);
        edt(() -> mouse(deck1.getScratchControl(), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 2, 2));
        waitFor(() -> deck1.getPlayer().getPitch() < 99);
        edt(() -> mouse(deck1.getScratchControl(), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 2, 2));
        assertEquals(100.0, deck1.getPlayer().getPitch(), 0.001);
    }

    /** C12: the EKS "pitch config" key opens the dialog; range 16 and OK limit the deck's fader. */
    @Test
    public void setThePitchRangeInItsDialog() throws Exception {
        load(deck1, track);
        eks().send(new ShortMessage(ShortMessage.NOTE_ON, 0, 8, 127), -1);
        final PitchConfigDialog dialog = PitchConfigDialog.forSlot(1);
        // The dialog is opened from the MIDI message, not directly here, so the test waits for it.
        waitFor(() -> dialog.isDialogVisible());
        edt(() -> {
            click(PlaylistJobsTest.button(dialog, "16"));
            return click(PlaylistJobsTest.buttonWith(dialog, SavePitchConfigListener.class));
        });
        assertEquals(16, prefs.getPitchRange(1));
        assertFalse(dialog.isDialogVisible());
        // The fader's limit follows the saved range.
        waitFor(() -> deck1.getPitchSlider().getMaximumDouble() == 16.0);
        // Sets range 32 and waits for the fader to follow, so later tests do not run with range
        // 16.
        prefs.setPitchRange(1, 32);
        waitFor(() -> deck1.getPitchSlider().getMaximumDouble() == 32.0);
    }

    /** C13: the PITCH/TIME switch moves the fader from pitching to time stretching and back. */
    @Test
    public void switchBetweenPitchAndTimeMode() throws Exception {
        load(deck1, track);
        final PitchModeButton mode = deck1.getWaveformView();
        edt(() -> {
            // In TIME mode the fader value 6 stays on the fader but the player keeps pitch 100;
            // back in PITCH mode it becomes 106.
            deck1.getPitchSlider().setValue(6.0);
            return click(mode);
        });
        assertEquals("TIME", mode.getText());
        assertEquals(1, prefs.sp_getPitchSliderMode(1));
        assertEquals(100.0, deck1.getPlayer().getPitch(), 0.001);
        assertEquals(6.0, deck1.getPitchSlider().getValueDouble(), 0.001);
        edt(() -> click(mode));
        assertEquals("PITCH", mode.getText());
        assertEquals(106.0, deck1.getPlayer().getPitch(), 0.001);
        edt(() -> click(deck1.getSyncButton()));
    }

    /** C14: the key lock (TIME mode) left on deck 2 by the last session is on again at start. */
    @Test
    public void theKeyLockOfTheLastSessionIsRestored() throws Exception {
        // The TIME mode comes from the preference written before the window opened.
        assertEquals(1, deck2.getWaveformView().getPitchMode());
        assertEquals("TIME", deck2.getWaveformView().getText());
        assertEquals(0, deck1.getWaveformView().getPitchMode());
    }

    /** C15: the LCD shows the deck's BPM; its menu switches the range and saves the BPM to the archive. */
    @Test
    public void bpmDisplayRangeAndSave() throws Exception {
        ArchiveFileEntry entry = load(deck1, TestWav.clicks(new File(music, "c15.wav"), 10, 180));
        // The 180 BPM track is shown halved (90) in the limited range and as 180 in the full
        // range.
        waitFor(() -> Math.abs(shownBpm() - 90) < 1);
        bpmMenu("full_range");
        assertEquals(1, prefs.getBPMRange(1));
        waitFor(() -> Math.abs(shownBpm() - 180) < 1);
        bpmMenu("limited_range");
        waitFor(() -> Math.abs(shownBpm() - 90) < 1);
        bpmMenu("save_bpm");
        assertEquals(90.0, FileArchive.getInstance().getFileBySrc(entry.getPath2()).getBeatsPerMinute(), 1);
        // Loading another track first means the 90 read afterwards has to come from the archive.
        load(deck1, track);
        load(deck1, entry);
        assertEquals("the saved BPM", 90.0, shownBpm(), 1);
    }

    /** C16: the sync key sets deck 1's fader so that its BPM matches deck 2's. */
    @Test
    public void syncTheBpmToTheOtherDeck() throws Exception {
        load(deck1, track);
        load(deck2, TestWav.clicks(new File(music, "c16.wav"), 10, 100));
        edt(() -> {
            // Ticks both displays so their BPM values are current before the sync reads them.
            deck1.updateProgress(true);
            deck2.updateProgress(true);
            return key("p1_sync_bpm");
        });
        assertEquals(deck2.getTimeLabel().getDisplayedBpm(), deck1.getTimeLabel().getDisplayedBpm(), 0.2);
        // The sync sets pitch = 100 × the other deck's BPM / this deck's BPM. For example, 100 /
        // 120 gives about 83.3.
        assertEquals(100 * deck2.getTimeLabel().getDisplayedBpm() / deck1.getTimeLabel().getValue(),
                deck1.getPlayer().getPitch(), 0.1);
        edt(() -> click(deck1.getSyncButton()));
    }

    /** C17: loop in, loop out and the loop button keep the deck between the two points. */
    @Test
    public void loopBetweenLoopInAndLoopOut() throws Exception {
        load(deck1, track);
        // Sets loop in at 2000 ms and loop out at 2500 ms.
        loop(2000, 2500);
        assertEquals(2000, deck1.getPlayer().getStartFrame());
        assertEquals(2500, deck1.getPlayer().getEndFrame());
        edt(() -> click(deck1.getSideBar()));
        deck1.getPlayer().setPosition(2000);
        edt(() -> click(deck1.getPlayButton()));
        // looped: the position goes back to the loop start and never passes the loop end
        final long[] last = {2000, 0};
        waitFor(() -> {
            long position = deck1.getPlayer().getPosition();
            assertTrue("looped: " + position, position >= 2000 && position < 2500);
            last[1] += position < last[0] ? 1 : 0;
            last[0] = position;
            return last[1] > 0;
        });
        // With the loop off, the deck plays past the loop end.
        edt(() -> click(deck1.getSideBar()));
        waitFor(() -> deck1.getPlayer().getPosition() > 2500);
        // Right-button press on the loop in button jumps back to the loop start. The deck is still
        // playing, hence the 30 ms tolerance.
        edt(() -> mouse(deck1.getEchoControl(), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 2, 2));
        assertEquals(2000, deck1.getPlayer().getPosition(), 30);
    }

    /** C18: the loop button's menu saves the loop range to the archive and recalls it. */
    @Test
    public void saveAndRecallALoopRange() throws Exception {
        ArchiveFileEntry entry = load(deck1, TestWav.clicks(new File(music, "c18.wav"), 6, 120));
        loop(1000, 1800);
        edt(() -> mouse(deck1.getSideBar(), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 2, 2));
        final LoopRangeMenu menu = deck1.getSideBar().popupMenu;
        assertTrue(menu.isShowing());
        // Submenu 1 stores and submenu 0 recalls; item 2 is range slot 2.
        edt(() -> click(((JMenu) menu.getComponent(1)).getItem(2)));
        assertEquals(Long.valueOf(1800), entry.getRange(2)[1]);
        edt(() -> {
            // Clicking loop in and loop out again clears the loop, so the start frame is 0 before
            // the recall.
            click(deck1.getEchoControl());
            return click(deck1.getFilterControl());
        });
        assertEquals(0, deck1.getPlayer().getStartFrame());
        edt(() -> click(((JMenu) menu.getComponent(0)).getItem(2)));
        assertEquals(1000, deck1.getPlayer().getStartFrame());
        assertEquals(1800, deck1.getPlayer().getEndFrame());
        assertTrue(deck1.getEchoControl().isSelected() && deck1.getFilterControl().isSelected());
    }

    /** C19: the reverse key plays the deck backwards until it is pressed again. */
    @Test
    public void playInReverse() throws Exception {
        load(deck1, track);
        deck1.getPlayer().setPosition(5000);
        edt(() -> {
            // Reverse is switched on before play. The pitch control button shows the reverse
            // state.
            key("p1_rev");
            return click(deck1.getPlayButton());
        });
        assertTrue(deck1.getPitchControl().isSelected());
        waitFor(() -> deck1.getPlayer().getPosition() < 4800);
        edt(() -> key("p1_rev"));
        long back = deck1.getPlayer().getPosition();
        waitFor(() -> deck1.getPlayer().getPosition() > back);
    }

    /** C21: the time display runs, the song-finish warning pulses and the deck stops at the end. */
    @Test
    public void timeDisplayAndTrackEndWarning() throws Exception {
        prefs.setSoundPlayerSongFinishWarningEnabled(true);
        // With a 4 s warning and a start at 7000 of 10000 ms, the warning is due at once, and the
        // bar already stands at 70 % or more.
        prefs.setSoundPlayerSongFinishWarningTime(4);
        // Without loading the next track the deck stops at the end. The setting is turned back on
        // at the end of the test.
        prefs.sp_setLoadNextTrackWhenSongHasFinished(false);
        load(deck1, track);
        deck1.getPlayer().setPosition(7000);
        edt(() -> click(deck1.getPlayButton()));
        waitFor(() -> deck1.getTimeLabel().isWorking());
        assertTrue(deck1.getSilenceMeter().getValueDouble() >= 70);
        waitFor(() -> !deck1.isPlaying());
        // The empty EDT call lets the end-of-track events queued before it run before the checks.
        edt(() -> null);
        assertEquals(0, deck1.getPlayer().getPosition());
        assertTrue(deck1.getCueButton().isSelected());
        waitFor(() -> !deck1.getTimeLabel().isWorking());
        prefs.sp_setLoadNextTrackWhenSongHasFinished(true);
    }

    /** C22: silence detection starts the deck after the leading silence and ends it at the trailing one. */
    @Test
    public void silenceDetectionSkipsTheSilence() throws Exception {
        // 1 s of silence plus 6 s of clicks gives 7000 ms. The trailing silence starts 480 ms
        // before the clicks end, at 1000 + 5520 = 6520.
        ArchiveFileEntry entry = load(deck1, silentStart(new File(music, "c22.wav"), 1, 6, 120));
        assertEquals(1000, entry.getSilenceStart());
        assertEquals(6520, entry.getSilenceEnd(), 20);
        assertEquals(1000, deck1.getPlayer().getPosition());
        assertEquals(1000, deck1.getPlayer().getCuePosition());
        deck1.getPlayer().setPosition(6000);
        // The end is taken from the silence end with a margin: 6000 is not the end, 6400 is.
        assertFalse((Boolean) edt(() -> deck1.updateProgress(true)));
        deck1.getPlayer().setPosition(6400);
        assertTrue((Boolean) edt(() -> deck1.updateProgress(true)));
        // A silence end of 0 means none was found, so the end check falls back to the 7000 ms
        // length.
        entry.setSilenceEnd(0);
        assertFalse("no silence found yet", (Boolean) edt(() -> deck1.updateProgress(true)));
    }

    /** C23: in single-tracks mode the deck does not load the next track when the track ends. */
    @Test
    public void singleTracksModeKeepsTheNextTrack() throws Exception {
        prefs.setRemovePlayedFiles(false);
        File a = TestWav.clicks(new File(music, "c23/a.wav"), 2, 120);
        File b = TestWav.clicks(new File(music, "c23/b.wav"), 2, 120);
        PlaylistJobsTest.add(deck2.getSongControl(), a, b);
        PlaylistTable table = deck2.getSongControl().getTable();
        final ArchiveFileEntry first = table.getTrack(table.getRowCount() - 2);
        edt(() -> click(deck2.getSongControl().getSingleTracksToggle()));
        assertTrue(prefs.sp_isTracksModeOn(2));
        playToTheEnd(first);
        // nothing is loaded after the end
        Thread.sleep(500);
        assertEquals(a.getAbsolutePath(), deck2.getPlayer().getFilename());
        edt(() -> click(deck2.getSongControl().getSingleTracksToggle()));
        assertFalse(prefs.sp_isTracksModeOn(2));
        playToTheEnd(first);
        waitFor(() -> b.getAbsolutePath().equals(deck2.getPlayer().getFilename()));
    }

    /** C24: the direct play button plays the deck while selected and returns it to the cue point. */
    @Test
    public void directPlayWhileSelected() throws Exception {
        load(deck1, track);
        final KeyDisplay direct = deck1.getKeyDisplay();
        // The key display acts as the direct play button.
        edt(() -> click(direct));
        assertTrue(deck1.isPlaying());
        waitFor(() -> deck1.getPlayer().getPosition() > 200);
        edt(() -> click(direct));
        assertFalse(deck1.isPlaying());
        assertEquals(0, deck1.getPlayer().getPosition());
        // The feature panel exists in this edition, unlike in the free one.
        assertNotNull(PlaylistJobsTest.find(deck1, PlayerFeaturePanel.class));
    }

    /** C25: the EKS brake key spins a stopped deck up and brakes a playing one. */
    @Test
    public void brakeAndSpinUpFromTheEks() throws Exception {
        load(deck1, track);
        // Braking and spinning up ramp the volume, which must come back to this value.
        final int volume = deck1.getPlayer().getVolume();
        Receiver eks = eks();
        eks.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 20, 127), -1);
        // started is true while the spin-up runs and false again when it has finished.
        waitFor(() -> deck1.isPlaying() && deck1.getPlayButton().started);
        waitFor(() -> !deck1.getPlayButton().started && deck1.getPlayer().getVolume() == volume);
        eks.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 20, 127), -1);
        Thread.sleep(500);
        // Braking takes longer than 500 ms, and the deck stops only when it has finished.
        assertTrue("still braking", deck1.isPlaying());
        waitFor(() -> !deck1.isPlaying() && !deck1.getPlayButton().started && deck1.getPlayer().getVolume() == volume);
    }

    /** C26: the EKS jog wheel bends a playing deck for a moment and frame-searches a stopped one. */
    @Test
    public void jogWheelBendsAndSearches() throws Exception {
        load(deck1, track);
        Receiver eks = eks();
        edt(() -> click(deck1.getPlayButton()));
        eks.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 96, 70), -1);
        // The jog bend is momentary, so the pitch drifts back to exactly 100.
        assertTrue(deck1.getPlayer().getPitch() > 102);
        waitFor(() -> deck1.getPlayer().getPitch() == 100.0);
        edt(() -> click(deck1.getPlayButton()));
        long position = deck1.getPlayer().getPosition();
        // While stopped, each jog message steps a frame search; 50 of them move the deck at least
        // 10 ms.
        for (int i = 0; i < 50; i++) {
            eks.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 96, 70), -1);
        }
        assertTrue(deck1.getPlayer().isFrameSearching());
        assertTrue(deck1.getPlayer().getPosition() >= position + 10);
    }

    /** Rules of the cue: in cue save mode the cue button sets the cue point, pressed again it goes to the start. */
    @Test
    public void cueSaveModeSetsTheCuePoint() throws Exception {
        load(deck1, track);
        prefs.sp_setCueSaveModeEnabled(1, true);
        // The finally block turns cue save mode off again, so the other tests get the default cue
        // behaviour.
        try {
            deck1.getPlayer().setPosition(2500);
            edt(() -> click(deck1.getCueButton()));
            assertEquals(2500, deck1.getPlayer().getCuePosition());
            assertEquals(2500, deck1.getPlayer().getPosition());
            edt(() -> click(deck1.getCueButton()));
            assertEquals(0, deck1.getPlayer().getPosition());
        } finally {
            prefs.sp_setCueSaveModeEnabled(1, false);
        }
    }

    /** Rule of the fader direction: with the inverted slider mode the fader pitches the other way. */
    @Test
    public void invertedFaderPitchesDown() throws Exception {
        load(deck1, track);
        prefs.setPitchSliderMode(0);
        try {
            // the slider takes the mode from the preference's change event, sent on the preferences' own thread
            waitFor(() -> pitchAt(5.0) == 95.0);
        } finally {
            prefs.setPitchSliderMode(1);
            waitFor(() -> pitchAt(5.0) == 105.0);
            edt(() -> click(deck1.getSyncButton()));
        }
    }

    /** Moves the pitch slider from 0 to the value on the EDT; returns the player's pitch then. */
    static double pitchAt(double value) {
        try {
            return edt(() -> {
                // Setting 0 first makes the second call a change even when the fader already
                // stands at the value.
                deck1.getPitchSlider().setValue(0.0);
                deck1.getPitchSlider().setValue(value);
                return deck1.getPlayer().getPitch();
            });
        } catch (Exception e) {
            // The wrap is needed because waitFor takes a BooleanSupplier, which cannot throw
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** Error path of C1: a file the engine refuses is reported and the deck keeps its track. */
    @Test
    public void aFileTheEngineRefusesIsReported() throws Exception {
        load(deck1, track);
        final File bad = new File(music, "bad.wav");
        // These bytes are not a WAV file, so the engine refuses the file.
        Files.write(bad.toPath(), "no wave".getBytes());
        final ArchiveFileEntry entry = new ArchiveFileEntry(bad);
        SwingWorker worker = (SwingWorker) edt(() -> deck1.loadFileAsync(entry));
        // The refusal is reported in a question dialog, answered with option 0 so the worker can
        // finish with FALSE.
        PlaylistJobsTest.answerQuestion(bad.getPath(), 0);
        assertEquals(Boolean.FALSE, worker.get());
        assertEquals(track, deck1.getCurrentFile().getFile());
    }

    // ---- helpers

    /** Loads the file into the deck as the playlist does and waits for the loader and the silence detection. */
    static ArchiveFileEntry load(SoundPlayerPanel deck, File file) throws Exception {
        ArchiveFileEntry entry = new ArchiveFileEntry(file);
        // Adds the entry to the archive's default group so that archive lookups by guid or source
        // find it.
        FileArchiveManager.getInstance().addToDefaultGroup(entry);
        return load(deck, entry);
    }

    static ArchiveFileEntry load(final SoundPlayerPanel deck, final ArchiveFileEntry entry) throws Exception {
        // Detection runs only with feature 20 and the preference on. Otherwise the wait does not
        // ask for a silence end.
        final boolean detect = NativeAudioPlayer.isFeatureAvailable(20)
                && SystemPreferences.getInstance().audio_isUseSilenceDetection();
        // Clearing the silence end makes the wait see this load's detection, not a value left by
        // an earlier load of the same entry.
        entry.setSilenceEnd(0);
        final SwingWorker worker = (SwingWorker) edt(() -> deck.loadFileAsync(entry));
        waitFor(() -> worker.getState() == SwingWorker.StateValue.DONE && (!detect || entry.getSilenceEnd() > 0
                && deck.getPlayer().getCuePosition() == Math.max(0, entry.getSilenceStart())));
        assertEquals(Boolean.TRUE, worker.get());
        // The empty EDT call lets the events the loader queued run before the caller reads the
        // deck.
        edt(() -> null);
        return entry;
    }

    /** Loads the entry into deck 2, seeks near its end and plays until the deck stops. */
    private static void playToTheEnd(ArchiveFileEntry entry) throws Exception {
        load(deck2, entry);
        // Starts 1500 ms into the 2000 ms track, so it ends within half a second.
        deck2.getPlayer().setPosition(1500);
        edt(() -> click(deck2.getPlayButton()));
        waitFor(() -> !deck2.isPlaying());
        edt(() -> null);
    }

    private static void loop(long in, long out) throws Exception {
        deck1.getPlayer().setPosition(in);
        edt(() -> click(deck1.getEchoControl()));
        deck1.getPlayer().setPosition(out);
        edt(() -> click(deck1.getFilterControl()));
    }

    /** Opens the menu of the LCD's BPM label and clicks its item. */
    private static void bpmMenu(final String item) throws Exception {
        edt(() -> {
            mouse(deck1.getTimeLabel().getBpmLabel(), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 2, 2);
            JPopupMenu menu = null;
            // The popup can sit in any window, so all of them are searched and the first match is
            // kept.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                menu = menu != null ? menu : PlaylistJobsTest.find(w, SoundPlayerPopupMenu2.class);
            }
            return click(WidgetFactory.getInstance().getMenuItem(menu, item));
        });
    }

    /** The BPM value of deck 1's LCD after a tick of its display timer. */
    private static double shownBpm() {
        try {
            return edt(() -> {
                deck1.updateProgress(true);
                return deck1.getTimeLabel().getValue();
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The EKS XP10 receiver the MIDI manager installs for that controller. */
    private static Receiver eks() {
        return new EksXp10MidiReceiver(MidiManager.getInstance());
    }

    /** Invokes the action bound under the id in the main panel's action map, as its key does. */
    static Object key(String id) {
        // Invokes the bound action directly, so no keyboard focus is needed.
        window.getMainPanel().getActionMap().get(id).actionPerformed(
                new ActionEvent(window.getMainPanel(), ActionEvent.ACTION_PERFORMED, id));
        return null;
    }

    static Object click(AbstractButton button) {
        button.doClick();
        return null;
    }

    static Object mouse(Component c, int id, int button, int x, int y) {
        // The button mask matches the button, and only right-button events carry the popup-trigger
        // flag so menus open on them.
        int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, 1, button == MouseEvent.BUTTON3, button));
        return null;
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls at most 200 × 50 ms, about 10 s. The final assert makes a timeout fail instead of
        // letting the test run on.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Writes a click track that starts after the given seconds of silence. */
    static File silentStart(File file, int silence, int seconds, double bpm) throws Exception {
        byte[] clicks = Files.readAllBytes(TestWav.clicks(file, seconds, bpm).toPath());
        // The gap size is 44100 frames × 4 bytes per second of silence; 1 s gives 176400 zero
        // bytes.
        int gap = 44100 * 4 * silence;
        ByteBuffer wav = ByteBuffer.allocate(clicks.length + gap).order(ByteOrder.LITTLE_ENDIAN);
        // The first 44 bytes are taken as the header and copied unchanged; the silence goes
        // between the header and the clicks.
        wav.put(clicks, 0, 44).put(new byte[gap]).put(clicks, 44, clicks.length - 44);
        // Rewrites the RIFF size (total − 8) at offset 4 and the data size (total − 44) at offset
        // 40 so the file covers the gap.
        wav.putInt(4, clicks.length + gap - 8).putInt(40, clicks.length + gap - 44);
        Files.write(file.toPath(), wav.array());
        return file;
    }
}
