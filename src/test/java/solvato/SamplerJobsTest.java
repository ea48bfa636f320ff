package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.answer;
import static solvato.PlaylistJobsTest.button;
import static solvato.PlaylistJobsTest.find;
import static solvato.PlaylistJobsTest.waitUntil;
import static solvato.PlaylistJobsTest.waitWindow;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.preferences.SystemPreferences;

/**
 * The sampler (JOBS.md section G) of the professional edition: its pads are played with the mouse
 * and the keys, configured through their popup, kept in sample banks and mixed over the decks.
 * The engine stand-in tells whether a slot is loaded and plays (its position, -1 when empty).
 */
public class SamplerJobsTest {

    private static SamplePlayerPanel2 sampler;
    private static ShortcutToggleButton[] pads;
    private static SystemPreferences preferences;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        preferences = SystemPreferences.getInstance();
        sampler = DualSoundPlayer.getInstance().getCrossfader().getCrossfadeSlider().getSampleplayerPanel();
        pads = sampler.getSlotsPanel().getSlotButtons();
        swing(() -> DualSoundPlayer.getInstance().getCrossfader().getCrossfadeSlider().showCard("card.sampleplayer"));
    }

    /** G1 */
    @Test
    public void playThePadsWithTheMouseAndTheKeys() throws Exception {
        loadPad(0, 3, false);
        click(pads[0], MouseEvent.BUTTON1);
        assertPlaying(0, true);
        assertTrue(waitUntil(() -> NativeAudioPlayer.getSamplePosition(0) > 500f));
        click(pads[0], MouseEvent.BUTTON1);
        assertPlaying(0, false);
        // back at the start: the slot may play on a moment between the rewind and the pause
        assertTrue(NativeAudioPlayer.getSamplePosition(0) < 500f);

        key("sampleplayer.slot1_on");
        key("sampleplayer.slot1_off");
        assertTrue(pads[0].isSelected());
        assertPlaying(0, true);
        key("sampleplayer.slot1_on");
        key("sampleplayer.slot1_off");
        assertPlaying(0, false);

        // a direct play pad plays while it is held
        loadPad(15, 1, false).setDirectPlay(true);
        key("sampleplayer.slot16_on");
        assertPlaying(15, true);
        key("sampleplayer.slot16_off");
        assertPlaying(15, false);
    }

    /** A pad lets go at the end of its sample, unless it loops; a fade-out pad fades before it stops. */
    @Test
    public void theEndOfAPadsSample() throws Exception {
        loadPad(10, 1, false);
        loadPad(11, 1, true);
        click(pads[10], MouseEvent.BUTTON1);
        click(pads[11], MouseEvent.BUTTON1);
        assertTrue(waitUntil(() -> !pads[10].isSelected()));
        assertTrue(pads[11].isSelected());
        assertPlaying(11, true);

        slot(11).setFadeOutOnStop(true);
        click(pads[11], MouseEvent.BUTTON1);
        assertPlaying(11, true);
        assertTrue(waitUntil(() -> NativeAudioPlayer.getSamplePosition(11) == 0f));
        assertPlaying(11, false);
    }

    /** G2 */
    @Test
    public void configureAPadThroughItsPopup() throws Exception {
        File wav = TestWav.clicks(LicensedStart.home("samples/horn.wav"), 2, 120);
        click(pads[2], MouseEvent.BUTTON3);
        SlotConfigPanel popup = find(waitWindow(JWindow.class, SlotConfigPanel.class), SlotConfigPanel.class);
        PlaylistJobsTest.click(button(popup, "Load"));
        answer(JFileChooser.class, wav);
        swing(() -> {
            popup.loopBox.setSelected(true);
            popup.nameField.setText("Horn");
            popup.volumeSlider.setValue(40);
            button(popup, "OK").doClick();
        });
        SlotSettings slot = slot(2);
        assertEquals(wav.getAbsolutePath(), slot.getSampleFile());
        assertTrue(slot.isLoop());
        assertEquals(40, slot.getVolume());
        assertEquals(2000, slot.getLength());
        assertEquals("Horn", pads[2].getToolTipText());
        assertTrue(pads[2].isEnabled());
        assertEquals(0f, NativeAudioPlayer.getSamplePosition(2), 0f);

        // emptied, the pad is switched off and the engine slot unloaded
        click(pads[2], MouseEvent.BUTTON3);
        swing(() -> {
            button(popup, "Empty").doClick();
            button(popup, "OK").doClick();
            button(popup, "Cancel").doClick();
        });
        assertNull(slot.getSampleFile());
        assertFalse(pads[2].isEnabled());
        assertEquals(-1f, NativeAudioPlayer.getSamplePosition(2), 0f);
        assertFalse(popup.isShowing());
    }

    /** G3 */
    @Test
    public void saveResetAndLoadASampleBank() throws Exception {
        loadPad(4, 1, true).setName("Loop five");
        bankMenu("save_sample_bank");
        // saved to the bank used last (at first the user bank of the data folder)
        String last = preferences.getSamplePlayerLastSampleBank();
        assertTrue(new File(last).isFile());

        // the default bank names samples of data/samples, which this checkout does not ship
        bankMenu("reset_sample_bank");
        assertFalse(pads[4].isEnabled());
        assertEquals(-1f, NativeAudioPlayer.getSamplePosition(4), 0f);

        PlaylistJobsTest.click(menuItem("load_sample_bank"));
        answer(JFileChooser.class, new File(last));
        swing(() -> { }); // the menu item's action has run to its end
        assertTrue(pads[4].isEnabled());
        assertEquals("Loop five", pads[4].getToolTipText());
        assertTrue(slot(4).isLoop());
        assertEquals(0f, NativeAudioPlayer.getSamplePosition(4), 0f);
    }

    /** "Save sample bank as" with the file type chosen saves under its extension; cancelled it keeps the bank. */
    @Test
    public void saveTheSampleBankAsAnotherFile() throws Exception {
        for (File answer : new File[] {null, LicensedStart.home("samples/other")}) {
            String last = preferences.getSamplePlayerLastSampleBank();
            FutureTask<Object> saveAs = new FutureTask<Object>(() -> menuItem("save_sample_bank_as").doClick(), null);
            SwingUtilities.invokeLater(saveAs);
            JFileChooser chooser = find(waitWindow(JDialog.class, JFileChooser.class), JFileChooser.class);
            swing(() -> chooser.setFileFilter(chooser.getChoosableFileFilters()[1]));
            if (answer == null) {
                swing(() -> chooser.cancelSelection());
                saveAs.get(10, TimeUnit.SECONDS);
                assertEquals(last, preferences.getSamplePlayerLastSampleBank());
            } else {
                answer(chooser, answer);
                saveAs.get(10, TimeUnit.SECONDS);
            }
        }
        File saved = LicensedStart.home("samples/other.m3u");
        assertTrue(saved.isFile());
        assertEquals(saved.getAbsolutePath(), preferences.getSamplePlayerLastSampleBank());
    }

    /** A bank file that is no sample bank, or names other types, gives the default bank. */
    @Test
    public void aFileThatIsNoSampleBankGivesTheDefaultBank() throws Exception {
        File garbage = PreferencesJobsTest.write(LicensedStart.home("samples/garbage.usb"), "no bank");
        File foreign = PreferencesJobsTest.write(LicensedStart.home("samples/foreign.usb"),
                "<samplebank><name>x</name><samples><java.io.File><path>/</path></java.io.File></samples></samplebank>");
        for (File bank : new File[] {garbage, foreign}) {
            loadPad(0, 1, false);
            swing(() -> sampler.loadSampleBank(bank));
            assertTrue(bank.getName(), slot(0).getSampleFile().endsWith("1_alarm_alarms_8.mp3"));
            assertFalse(pads[0].isEnabled());
        }
    }

    /** G4 */
    @Test
    public void aPlayOverPadLowersBothDecksToThePlayOverVolume() throws Exception {
        bankMenu("config");
        SampleConfigPanel config = find(waitWindow(JWindow.class, SampleConfigPanel.class), SampleConfigPanel.class);
        swing(() -> {
            config.slider.setValue(20);
            button(config, "OK").doClick();
        });
        assertEquals(2000, preferences.getSamplePlayerPlayOverVolume());
        assertFalse(config.isShowing());

        VolumeSlider left = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
        VolumeSlider right = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
        swing(() -> {
            left.setValue(9000);
            right.setValue(7000);
        });
        loadPad(6, 3, true).setPlayOver(true);
        click(pads[6], MouseEvent.BUTTON1);
        assertPlaying(6, true);
        assertTrue(waitUntil(() -> left.getValueDouble() == 2000 && right.getValueDouble() == 2000));
        click(pads[6], MouseEvent.BUTTON1);
        assertTrue(waitUntil(() -> left.getValueDouble() == 9000 && right.getValueDouble() == 7000));
    }

    /** G6 */
    @Test
    public void theHelpOverlayLocksThePads() throws Exception {
        loadPad(8, 1, false);
        SamplePlayerPanel slots = sampler.getSlotsPanel();
        swing(() -> slots.helpButton.doClick());
        HelpPanel help = find(slots, HelpPanel.class);
        assertTrue(help.isShowing());
        assertFalse(pads[8].isEnabled());
        // a click on the overlay closes it; the pads with a sample are usable again
        swing(() -> help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false,
                MouseEvent.BUTTON1)));
        assertFalse(slots.helpButton.isSelected());
        assertFalse(help.isShowing());
        assertTrue(pads[8].isEnabled());
    }

    /** Runs the task on the event thread and waits for it. */
    static void swing(Runnable task) throws Exception {
        PlaylistJobsTest.edt(() -> {
            task.run();
            return null;
        });
    }

    /** Loads a click track of the length into the pad through the sampler, as a loaded bank does. */
    static SlotSettings loadPad(int index, int seconds, boolean loop) throws Exception {
        File wav = TestWav.clicks(LicensedStart.home("samples/pad" + index + ".wav"), seconds, 120);
        swing(() -> {
            slot(index).setSampleFile(wav.getAbsolutePath());
            slot(index).setLoop(loop);
            sampler.initSample(slot(index));
        });
        return slot(index);
    }

    static SlotSettings slot(int index) {
        return (SlotSettings) sampler.getSampleBank().getSamples().get(index);
    }

    /** Presses and releases the mouse button on the pad, as a click of the user does. */
    static void click(ShortcutToggleButton pad, int button) throws Exception {
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        swing(() -> {
            pad.dispatchEvent(new MouseEvent(pad, MouseEvent.MOUSE_PRESSED, 0, mask, 5, 5, 1, false, button));
            pad.dispatchEvent(new MouseEvent(pad, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, button));
        });
    }

    /** Runs the action that the key map binds to the id, as its key does. */
    static void key(String actionId) throws Exception {
        swing(() -> KeyMapManager.getInstance().getActionMap().get(actionId).actionPerformed(null));
    }

    /** Asserts that the engine slot plays (its position moves on) or stands still. */
    static void assertPlaying(int index, boolean playing) throws Exception {
        float before = NativeAudioPlayer.getSamplePosition(index);
        if (playing) {
            assertTrue("slot " + index + " plays", waitUntil(() -> NativeAudioPlayer.getSamplePosition(index) > before));
        } else {
            Thread.sleep(150);
            assertFalse("slot " + index + " stands still", NativeAudioPlayer.getSamplePosition(index) > before);
        }
    }

    static JMenuItem menuItem(String id) {
        return WidgetFactory.getInstance().getMenuItem(SampleBankMenu.getInstance(sampler), id);
    }

    /** Clicks the item of the sampler's bank menu, as its "menu" label opens it. */
    static void bankMenu(String id) throws Exception {
        swing(() -> menuItem(id).doClick());
    }
}
