package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.edt;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

/**
 * The feature gates of the decks (JOBS.md section C) in the free edition, which has none of the
 * deck features: loop in/out (0), the Basic+ extras (10), the saved pitch mode (17), silence
 * detection (20); its advertising flag (6) hides the single-tracks toggle.
 */
public class DeckFeatureGatesTest {

    private static SoundPlayerPanel deck;

    @BeforeClass
    public static void openTheFreeEdition() throws Exception {
        // Sets deck 1's saved pitch mode to TIME, which is 1 as DeckJobsTest's C13 check shows;
        // without feature 17 the deck must still start in PITCH (0).
        LicensedStart.cleanHome();
        SystemPreferences.getInstance().sp_setPitchSliderMode(1, 1);
        MainWindow window = LicensedStart.open(3, LicensedStart.FREE);
        deck = window.getMainView().getPlayer1();
        DeckJobsTest.waitFor(() -> deck.isShowing());
    }

    /** C13, C14, C17, C23, C24: the gated parts are left out or do nothing. */
    @Test
    public void theGatedPartsOfTheDeckAreLeftOut() throws Exception {
        assertTrue(deck.getSideBar().isShowing());
        // These two buttons set loop in and loop out, as the loop helper in DeckJobsTest uses
        // them.
        assertFalse(deck.getEchoControl().isShowing() || deck.getFilterControl().isShowing());
        assertNull(PlaylistJobsTest.find(deck, PlayerFeaturePanel.class));
        assertFalse(deck.getSongControl().getSingleTracksToggle().isShowing());
        assertEquals("the saved TIME mode needs feature 17", 0, deck.getWaveformView().getPitchMode());
        // Clicking the PITCH/TIME button must not switch the mode without feature 10.
        edt(() -> DeckJobsTest.click(deck.getWaveformView()));
        assertEquals("switching needs feature 10", 0, deck.getWaveformView().getPitchMode());
    }

    /** C1, C21, C22: without silence detection a track starts at 0, not at the last track's cue, and ends at its length. */
    @Test
    public void withoutSilenceDetectionTheWholeTrackPlays() throws Exception {
        File music = LicensedStart.home("gates");
        DeckJobsTest.load(deck, TestWav.clicks(new File(music, "first.wav"), 4, 120));
        edt(() -> {
            // Sets a cue point on the first track so the next check can show that it is not
            // carried over to the second track.
            deck.loadCuePoint(3000);
            return null;
        });
        // One second of silence plus 4 s of clicks gives a 5000 ms track; with detection off, its
        // silence end stays 0.
        ArchiveFileEntry entry = DeckJobsTest.load(deck, DeckJobsTest.silentStart(new File(music, "second.wav"), 1, 4, 120));
        assertEquals(0, entry.getSilenceEnd());
        assertEquals(0, deck.getPlayer().getPosition());
        assertEquals(0, deck.getPlayer().getCuePosition());
        deck.getPlayer().setPosition(4700);
        // The end counts from the track length with a short margin: 4700 of 5000 ms is not the
        // end, 4850 is.
        assertFalse((Boolean) edt(() -> deck.updateProgress(true)));
        deck.getPlayer().setPosition(4850);
        assertTrue((Boolean) edt(() -> deck.updateProgress(true)));
    }
}
