package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static solvato.DeckJobsTest.load;
import static solvato.DeckJobsTest.waitFor;
import static solvato.PlaylistJobsTest.onEdt;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;
import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.midi.bcd2000.BCD2000Mapper;
import com.solvato.midi.bcd2000.BCD3000Device;
import com.solvato.midi.bcd2000.Bcd2000Receiver;
import com.solvato.midi.bcd2000.BcdSettingsPanel;
import com.solvato.midi.bcd2000.MidiPreferences_BCD2000;
import com.solvato.midi.denonhc4500.MidiConfigDialog_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiPreferences_DenonHC4500;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.midi.eksxp10.EksXp10MidiReceiver;
import com.solvato.midi.eksxp10.JogwheelSettingsPanel;
import com.solvato.midi.eksxp10.PlayerFocusPanel;
import com.solvato.midi.herculesdjconsole.HerculesConfigPanel;
import com.solvato.midi.herculesdjconsole.HerculesDJReceiver;
import com.solvato.midi.herculesdjconsole.HerculesEqFxPanel;
import com.solvato.midi.herculesdjconsole.HerculesMidiOutput;
import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;
import com.solvato.midi.totalcontrol.TotalControlReceiver;
import com.solvato.midi.totalcontrol.TotalControlSettingsPanel;
import com.solvato.midi.xponent.XponentMidiOutput;
import com.solvato.midi.xponent.XponentSettingsPanel;
import com.solvato.preferences.SystemPreferences;
import com.solvato.preferences.midi.MidiPreferences;

import playernative.StandInLicence;

/**
 * The MIDI controllers (JOBS.md section K) in the professional edition. No MIDI device is here:
 * the JDK's own "Real Time Sequencer", a MIDI device with transmitters, stands in as the MIDI-in
 * port that MidiPreferences finds through MidiSystem by its name; the receiver that MidiManager sets
 * on its transmitter gets the messages a controller would send. The controller the manager creates
 * sends its LEDs to the MIDI-out device of the input's name that its receiver opened, here a second
 * sequencer: the test has that sequencer record what it receives.
 */
public class MidiJobsTest {

    private static MainWindow window;
    private static SoundPlayerPanel deck1;
    private static SoundPlayerPanel deck2;
    private static File track;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        // plugged in before the MIDI settings are built
        NamedPorts.ports.add(port("EKS XP10"));
        // A port named after no model. The settings test expects it to mark no entry.
        NamedPorts.ports.add(port("Acme"));
        window = LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        deck1 = window.getMainView().getPlayer1();
        deck2 = window.getMainView().getPlayer2();
        waitFor(() -> deck1.isShowing() && deck2.isShowing());
        track = TestWav.clicks(LicensedStart.home("midi/track.wav"), 10, 120);
    }

    @After
    public void pauseBothDecks() throws Exception {
        // Runs after every test so that a deck one test started does not play into the next, since
        // several tests assert that no deck plays.
        onEdt(() -> {
            for (SoundPlayerPanel deck : new SoundPlayerPanel[] {deck1, deck2}) {
                if (deck.isPlaying()) {
                    deck.setPlaybackPaused(true);
                }
            }
            return null;
        });
    }

    /** K0: the controller chosen in the MIDI settings is connected at start and plays a deck. */
    @Test
    public void chooseAControllerAndConnect() throws Exception {
        // Feature 4 is the MIDI feature the settings need to store anything.
        assertTrue(NativeAudioPlayer.isFeatureAvailable(4));
        choose("bcd2000");
        // Kept to tell the new controller from the old one, because OK applies the choice some
        // time later.
        final MidiController before = MidiManager.getInstance().getController();
        PreferencesJobsTest.close("OK");
        assertEquals(Bcd2000Receiver.class.getName(), MidiPreferences.getInstance().getMidiConfiguration());
        waitFor(() -> MidiManager.getInstance().getController() != before
                && MidiManager.getInstance().getController() instanceof BCD2000Mapper);
        // The manager then hands the same controller to the MIDI card.
        waitFor(() -> MidiManager.getInstance().getController() == midiCardContent());
        // No input device has been chosen yet, so none is open even though a controller exists.
        assertNull(MidiManager.getInstance().getInputDevice());

        // next start with the controller plugged in
        MidiPreferences.getInstance().setMidiInputDevice(sequencer());
        waitFor(() -> MidiManager.getInstance().getInputDevice() != null);
        // Reconnecting sets the receiver on the new device's transmitter, which connectedReceiver
        // reads.
        MidiManager.getInstance().reconnect();
        Receiver controller = connectedReceiver();
        assertTrue(controller instanceof Bcd2000Receiver);
        load(deck1, track);
        // A time stamp of -1 means the message has no time stamp, as with live input.
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 19, 127), -1);
        waitFor(() -> deck1.isPlaying());
    }

    /** K5: the BCD2000 plays and pauses a deck; its play LED follows the deck. */
    @Test
    public void behringerBcd2000() throws Exception {
        // The play message, then the LED expected back: a control change with data1 0x13 at value
        // 127.
        final Track leds = playsAndLights(Bcd2000Receiver.class, deck1,
                new ShortMessage(ShortMessage.NOTE_ON, 0, 19, 127), ShortMessage.CONTROL_CHANGE, 0x13);
        // The same play message pauses the deck, and the LED goes out with value 0.
        connectedReceiver().send(new ShortMessage(ShortMessage.NOTE_ON, 0, 19, 127), -1);
        waitFor(() -> !deck1.isPlaying() && has(leds, ShortMessage.CONTROL_CHANGE, 0x13, 0));
    }

    /** K5: the BCD2000's volume fader, cutoff switch and sampler pads; a pad switches on a press only. */
    @Test
    public void behringerBcd2000MixerAndSampler() throws Exception {
        Receiver controller = connect(Bcd2000Receiver.class);
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 0, 64), -1);
        // Value 64 on control 0 sets the left volume slider to 5000.
        assertEquals(5000, MixerPanel.getInstance().getLeftPanel().getVolumeSlider().getValueDouble(), 0);
        SoundPlayerToggle cutoff = MixerPanel.getInstance().getLeftPanel().getCutoffButton();
        boolean on = cutoff.isSelected();
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 32, 127), -1);
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 32, 0), -1);
        // A press (127) followed by a release (0) toggles the cutoff exactly once.
        assertEquals(!on, cutoff.isSelected());
        ShortcutToggleButton[] pads = DualSoundPlayer.getInstance().getCrossfader().getCrossfadeSlider()
                .getSampleplayerPanel().getSlotsPanel().getSlotButtons();
        for (int pad = 0; pad < 2; pad++) {
            boolean selected = pads[pad].isSelected();
            // The two pads are notes 16 and 24 (16 + 8 * pad).
            controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 16 + 8 * pad, 127), -1);
            controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 16 + 8 * pad, 0), -1);
            assertEquals(!selected, pads[pad].isSelected());
            // Only the press toggles. The release above left the pad as its press set it, so a
            // second press sets it back.
            controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 16 + 8 * pad, 127), -1);
            assertEquals(selected, pads[pad].isSelected());
        }
    }

    /** K2: the Hercules DJ Console Mk2 plays a deck; its toggle button and the EQ/FX panel switch what the kill buttons do. */
    @Test
    public void herculesDjConsoleMk1AndMk2() throws Exception {
        Receiver controller = connect(HerculesMidiOutput.class);
        // The console's EQ/FX panel shows in the MIDI card. Its CanvasButtons are the mode buttons
        // collected below.
        waitFor(() -> midiCardContent() instanceof HerculesEqFxPanel);
        final List<CanvasButton> eqFx = new ArrayList<CanvasButton>();
        collect((HerculesEqFxPanel) midiCardContent(), CanvasButton.class, eqFx);
        load(deck1, track);
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 8, 127), -1);
        waitFor(() -> deck1.isPlaying());

        final MixerPanel2 mixer = MixerPanel.getInstance().getLeftPanel();
        onEdt(() -> {
            eqFx.get(0).doClick();
            // Cleared so that the kill button message below can be seen turning the flanger on.
            mixer.getFlangerButton().setSelected(false);
            return null;
        });
        // Control 7 leaves EQ mode for mode 1, and the panel selects its second button.
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 127), -1);
        waitFor(() -> MidiConsoleMapper.threeButtonMode == 1 && eqFx.get(1).isSelected());
        assertFalse(MidiPreferences_HerculesConsole.getInstance().isEqMode());
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 13, 127), -1);
        assertTrue(mixer.getFlangerButton().isSelected());
        onEdt(() -> {
            eqFx.get(0).doClick();
            return null;
        });
        // Clicking the panel's first button returns to mode 0, which is stored as EQ mode.
        assertEquals(0, MidiConsoleMapper.threeButtonMode);
        assertTrue(MidiPreferences_HerculesConsole.getInstance().isEqMode());
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 13, 127), -1);
        // In EQ mode the high kill follows the button: 127 sets it and 0 clears it.
        assertTrue(mixer.getEqHighKillButton().isSelected());
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 13, 0), -1);
        assertFalse(mixer.getEqHighKillButton().isSelected());
    }

    /** K3: the Hercules DJ Console RMX plays a deck and lights the deck's play LED. */
    @Test
    public void herculesDjConsoleRmx() throws Exception {
        playsAndLights(HerculesMidiReceiver.class, deck2,
                new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 35, 127), ShortMessage.CONTROL_CHANGE, 35);
        Receiver controller = connectedReceiver();
        waitFor(() -> midiCardContent() instanceof EqFxPanel);

        // the source switch of deck 2 leaves the kill buttons as they are
        MidiConsoleMapper.setThreeButtonMode(0);
        final EqKillButton lowKill = MixerPanel.getInstance().getLeftPanel().getEqLowKillButton();
        boolean killed = lowKill.isSelected();
        // The source switch goes first. The low kill must still toggle exactly once, on the
        // message that follows.
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 23, 127), -1);
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 16, 127), -1);
        assertEquals(!killed, lowKill.isSelected());

        // the balance knob belongs to no deck: it pans both
        final List<String> log = new ArrayList<String>();
        // Collects the Player logger's messages, which is where the pan of both players can be
        // read.
        java.util.logging.Handler handler = new java.util.logging.Handler() {
            public void publish(java.util.logging.LogRecord r) {
                log.add(r.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        java.util.logging.Logger.getLogger(Player.class.getName()).addHandler(handler);
        try {
            controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 55, 127), -1);
        } finally {
            // Removed even if send throws, so later tests do not add to this list.
            java.util.logging.Logger.getLogger(Player.class.getName()).removeHandler(handler);
        }
        // Value 127 on the balance control logs a pan of 10000 for each player.
        assertTrue(log.toString(), log.contains("Player 1: set pan =10000") && log.contains("Player 2: set pan =10000"));
    }

    /** K4: the Hercules DJ Control MP3 sets the high EQ of a deck and steps the volume of the other. */
    @Test
    public void herculesDjControlMp3() throws Exception {
        Receiver controller = connect(HerculesDJReceiver.class);
        final BoundedSlider high = MixerPanel.getInstance().getRightPanel().getEqHighSlider();
        // Fixed to 0 because the mode is static and an earlier test may have changed it.
        MidiConsoleMapper.setThreeButtonMode(0);
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 45, 90), -1);
        // The slider takes the message's value of 90 as it is.
        waitFor(() -> high.getValue() == 90);
        final VolumeSlider volume = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
        onEdt(() -> {
            volume.setValue(5000.0);
            return null;
        });
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 52, 1), -1);
        // A step of 1 raises the volume by 500, from 5000 to 5500.
        assertEquals(5500, volume.getValueDouble(), 0);
    }

    /** K6: the BCD3000 plays a deck and lights its play switch key. */
    @Test
    public void behringerBcd3000() throws Exception {
        playsAndLights(BCD3000Device.class, deck1,
                new ShortMessage(ShortMessage.NOTE_ON, 0, 18, 127), ShortMessage.CONTROL_CHANGE, 18);
        // The BCD3000 shows the BCD2000Mapper in the MIDI card.
        waitFor(() -> midiCardContent() instanceof BCD2000Mapper);
    }

    /** K7: the EKS XP10 switches its focus between the decks and plays the focused one. */
    @Test
    public void eksXp10() throws Exception {
        Receiver controller = connect(EksXp10MidiReceiver.class);
        waitFor(() -> midiCardContent() instanceof PlayerFocusPanel);
        final PlayerFocusPanel display = (PlayerFocusPanel) midiCardContent();
        load(deck1, track);
        load(deck2, track);
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 1, 127), -1);
        // Whichever deck holds focus after the note 1 switch. The play note must start that deck
        // only.
        final int focused = focusedDeck(display);
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 22, 127), -1);
        waitFor(() -> (focused == 1 ? deck1 : deck2).isPlaying());
        assertFalse((focused == 1 ? deck2 : deck1).isPlaying());
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 1, 127), -1);
        // Focus is 1 or 2, so 3 - focused is the other deck.
        assertEquals(3 - focused, focusedDeck(display));
    }

    /** K7: the EKS XP10 switches the focused deck between pitch and time stretching and opens the menu. */
    @Test
    public void eksXp10PitchModeAndMenu() throws Exception {
        Receiver controller = connect(EksXp10MidiReceiver.class);
        waitFor(() -> midiCardContent() instanceof PlayerFocusPanel);
        // Moves the focus to deck 1, whose pitch mode the asserts read.
        if (focusedDeck((PlayerFocusPanel) midiCardContent()) != 1) {
            controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 1, 127), -1);
        }
        int mode = deck1.getWaveformView().getPitchMode();
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 7, 127), -1);
        // The mode is 0 or 1, so 1 - mode is the other one. It is also stored per deck in the
        // preferences.
        assertEquals(1 - mode, deck1.getWaveformView().getPitchMode());
        assertEquals(1 - mode, SystemPreferences.getInstance().sp_getPitchSliderMode(1));
        // Sent again so the deck's mode is back where the test found it.
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 7, 127), -1);
        final JCheckBox menu = ToolSwitchPanel.getInstance().getMenuButton();
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 10, 127), -1);
        waitFor(() -> menu.isSelected() && ToolSwitchMenu.getInstance(menu).isShowing());
        onEdt(() -> {
            // Hidden so the menu does not stay open into later tests.
            ToolSwitchMenu.getInstance(menu).setVisible(false);
            return null;
        });
    }

    /** K8: the M-Audio Xponent plays the right deck and sets the left deck's volume. */
    @Test
    public void mAudioXponent() throws Exception {
        Receiver controller = connect(XponentMidiOutput.class);
        load(deck2, track);
        // Channel 1 addresses the right deck here.
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 1, 22, 127), -1);
        waitFor(() -> deck2.isPlaying());
        controller.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 0, 7, 64), -1);
        assertEquals(5000, MixerPanel.getInstance().getLeftPanel().getVolumeSlider().getValueDouble(), 0);
    }

    /** K9: the Numark Total Control plays a deck and lights its play note. */
    @Test
    public void numarkTotalControl() throws Exception {
        playsAndLights(TotalControlReceiver.class, deck1,
                new ShortMessage(ShortMessage.NOTE_ON, 0, 67, 127), ShortMessage.NOTE_ON, 0x3e);
    }

    /** K10: the Denon DN-HC4500 plays the right deck and steps the effect its knob sets. */
    @Test
    public void denonDnHc4500() throws Exception {
        Receiver controller = connect(MidiReceiver_DenonHC4500.class);
        load(deck2, track);
        // Channel 1 addresses the right deck here too.
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 1, 67, 127), -1);
        waitFor(() -> deck2.isPlaying());
        MidiPreferences_DenonHC4500 prefs = MidiPreferences_DenonHC4500.getInstance();
        int knob = prefs.getKnobMode(1);
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 2, 127), -1);
        // The knob mode cycles through 0, 1 and 2 (so 2 becomes 0). Only deck 1's mode changes.
        assertEquals((knob + 1) % 3, prefs.getKnobMode(1));
        assertEquals(knob, prefs.getKnobMode(2));
    }

    /** K1: a device of the manual list with a chosen map type is connected and plays a deck. */
    @Test
    public void manualMidiMapping() throws Exception {
        // The manual entry shows a section with a device box first and a map type box second.
        final MidiSettingsPanel settings = choose(MidiActionReceiver.manualMode);
        final MidiDevice device = sequencer();
        onEdt(() -> {
            assertTrue(settings.manualChoiceSection.isVisible());
            List<AntialiasedComboBox> boxes = new ArrayList<AntialiasedComboBox>();
            collect(settings.manualChoiceSection, AntialiasedComboBox.class, boxes);
            // the device the manual list would hold when it is plugged in
            MidiDeviceInfo plugged = new MidiDeviceInfo(MidiActionReceiver.manualMode);
            plugged.setDevice(device);
            ArrayList<MidiDeviceInfo> list = new ArrayList<MidiDeviceInfo>();
            list.add(plugged);
            // The device box gets a list holding only this device, so no named port is needed.
            boxes.get(0).setModel(new PlaylistComboModel(list));
            boxes.get(0).setSelectedIndex(0);
            // The map type decides which receiver class is stored, here BCD3000Device.
            boxes.get(1).setSelectedItem(MidiReceiverType.MR_BCD3000);
            return null;
        });
        final Receiver before = connectedReceiver();
        PreferencesJobsTest.close("OK");
        assertEquals(BCD3000Device.class.getName(), MidiPreferences.getInstance().getMidiConfiguration());
        waitFor(() -> connectedReceiver() != before && connectedReceiver() instanceof BCD3000Device);
        assertEquals(device.getDeviceInfo().getName(), MidiManager.getInstance().getInputDevice().getDeviceInfo().getName());
        load(deck2, track);
        connectedReceiver().send(new ShortMessage(ShortMessage.NOTE_ON, 0, 26, 127), -1);
        waitFor(() -> deck2.isPlaying());
    }

    /** K11: the MIDI card of the middle console shows the connected controller's panel and its mode buttons. */
    @Test
    public void midiConsoleCard() throws Exception {
        connect(EksXp10MidiReceiver.class);
        waitFor(() -> midiCardContent() instanceof PlayerFocusPanel);
        onEdt(() -> {
            PlaylistJobsTest.buttonWith(window, MidiCardButtonListener.class).doClick();
            return null;
        });
        final MidiController display = MidiManager.getInstance().getController();
        waitFor(() -> display.isShowing());
        List<CanvasButton> modes = new ArrayList<CanvasButton>();
        collect(display, CanvasButton.class, modes);
        assertEquals(3, modes.size());
        for (int mode = 2; mode >= 0; mode--) {
            final CanvasButton button = modes.get(mode);
            onEdt(() -> {
                button.doClick();
                return null;
            });
            assertEquals(mode, MidiConsoleMapper.consoleMode);
        }
    }

    /** K0 rule: the no-device entry stores no controller and the MIDI card is emptied. */
    @Test
    public void noDeviceClearsTheController() throws Exception {
        connect(EksXp10MidiReceiver.class);
        waitFor(() -> midiCardContent() instanceof PlayerFocusPanel);
        choose(MidiActionReceiver.noDeviceName);
        PreferencesJobsTest.close("OK");
        // The no-device entry stores an empty configuration.
        assertEquals("", MidiPreferences.getInstance().getMidiConfiguration());
        waitFor(() -> MidiManager.getInstance().getController() == null && midiCardContent() == null);
    }

    /** K0 rule: without the MIDI feature (ISFA 4) the settings store nothing. */
    @Test
    public void midiSettingsNeedTheMidiFeature() throws Exception {
        choose("denon_hc4500");
        // Cleared first, so any configuration found after OK could only come from this save.
        MidiPreferences.getInstance().setMidiController(null);
        // PROFESSIONAL without feature 4, one entry shorter. The array fits only while 4 occurs
        // exactly once in it.
        int[] withoutMidi = new int[LicensedStart.PROFESSIONAL.length - 1];
        for (int i = 0, j = 0; i < LicensedStart.PROFESSIONAL.length; i++) {
            if (LicensedStart.PROFESSIONAL[i] != 4) {
                withoutMidi[j++] = LicensedStart.PROFESSIONAL[i];
            }
        }
        // The licence without MIDI applies only to the OK below. The finally block restores the
        // full licence for the other tests.
        StandInLicence.setLicence(2, withoutMidi);
        try {
            PreferencesJobsTest.close("OK");
        } finally {
            StandInLicence.setLicence(2, LicensedStart.PROFESSIONAL);
        }
        assertEquals("", MidiPreferences.getInstance().getMidiConfiguration());
    }

    /** K0: the MIDI settings mark the model a MIDI-in port is named after; another port marks none. */
    @Test
    public void theSettingsMarkAConnectedController() throws Exception {
        final MidiSettingsPanel settings = PreferencesJobsTest.open("midi", MidiSettingsPanel.class);
        final AntialiasedComboBox devices = (AntialiasedComboBox) PlaylistJobsTest.find(settings, AntialiasedComboBox.class);
        for (int i = 0; i < devices.getItemCount(); i++) {
            MidiDeviceInfoSource model = (MidiDeviceInfoSource) devices.getItemAt(i);
            // The same instance is expected: the port added first for eks_xp10, and null for every
            // other model, since no port bears their names.
            assertSame(model.getConfigName(), model.getConfigName().equals("eks_xp10") ? NamedPorts.ports.get(0) : null,
                    model.getDevice());
        }
        PreferencesJobsTest.close("Cancel");
    }

    /** K0 rule: choosing a model shows its settings panel; the RMX and no device have none. */
    @Test
    public void eachModelShowsItsSettings() throws Exception {
        final MidiSettingsPanel settings = PreferencesJobsTest.open("midi", MidiSettingsPanel.class);
        final AntialiasedComboBox devices = (AntialiasedComboBox) PlaylistJobsTest.find(settings, AntialiasedComboBox.class);
        // Each model's config name paired with the settings panel class it shows, or null where it
        // shows none.
        Object[][] expected = {{"hercules_mk1", HerculesConfigPanel.class}, {"hercules_mk2", HerculesConfigPanel.class},
                {"hercules_control_dj_mp3", HerculesConfigPanel.class}, {"bcd2000", BcdSettingsPanel.class},
                {"bcd3000", BcdSettingsPanel.class}, {"eks_xp10", JogwheelSettingsPanel.class},
                {"maudio_xponent", XponentSettingsPanel.class}, {"numark_total_control", TotalControlSettingsPanel.class},
                {"denon_hc4500", MidiConfigDialog_DenonHC4500.class}, {"hercules_dj_console_rmx", null},
                {MidiActionReceiver.noDeviceName, null}};
        for (final Object[] model : expected) {
            // Selected and looked up in one EDT task, before the next model replaces the panel.
            Object shown = onEdt(() -> {
                devices.setSelectedItem(item(devices, (String) model[0]));
                return PlaylistJobsTest.find(settings, DeviceSettingsPanel.class);
            });
            assertEquals((String) model[0], model[1], shown == null ? null : shown.getClass());
        }
        PreferencesJobsTest.close("Cancel");
    }

    /** K5 rule: the BCD option "pitch bend buttons set the pitch value" maps those buttons to pitch steps. */
    @Test
    public void bcdPitchBendButtonsSetThePitchValue() throws Exception {
        final MidiSettingsPanel settings = choose("bcd2000");
        onEdt(() -> {
            BcdSettingsPanel bcd = PlaylistJobsTest.find(settings, BcdSettingsPanel.class);
            // The first CheckBox of the BCD panel is the pitch bend option.
            PlaylistJobsTest.find(bcd, CheckBox.class).setSelected(true);
            return null;
        });
        PreferencesJobsTest.close("OK");
        assertTrue(MidiPreferences_BCD2000.getInstance().isUsePitchBendButtonsForPitchValue());
        Receiver controller = connect(Bcd2000Receiver.class);
        final PitchSlider pitch = deck1.getPitchSlider();
        final double before = pitch.getValueDouble();
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 3, 127), -1);
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 3, 0), -1);
        // An empty EDT task, so whatever the messages queued there has run before the pitch is
        // read.
        onEdt(() -> null);
        assertTrue(pitch.getValueDouble() > before);
        // Resets the stored option so later BCD tests run without it.
        MidiPreferences_BCD2000.getInstance().setChangePitchBendValue(false);
    }

    /** K0 rule: on quit the manager closes the port and the controllers send no more LEDs. */
    @Test
    public void closingStopsTheLeds() throws Exception {
        Track leds = leds(connect(Bcd2000Receiver.class));
        MidiDevice in = MidiManager.getInstance().getInputDevice();
        load(deck1, track);
        try {
            // close marks the manager closed. The finally block clears the static flag so later
            // tests can connect again.
            MidiManager.getInstance().close();
            assertFalse(in.isOpen());
            // The LEDs recorded so far. Playing the deck after close must add none.
            int sent = leds.size();
            onEdt(() -> {
                deck1.getPlayButton().doClick();
                return null;
            });
            assertTrue(deck1.isPlaying());
            assertEquals(sent, leds.size());
        } finally {
            MidiManager.closed = false;
        }
    }

    /** K0 rule: a message is looked up by channel, command and data1, then by channel and command; others are dropped. */
    @Test
    public void messagesFallBackToChannelAndCommand() throws Exception {
        Receiver controller = connect(EksXp10MidiReceiver.class);
        final PitchSlider pitch = deck1.getPitchSlider();
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 1, 127), -1);
        if (focusedDeck((PlayerFocusPanel) midiCardContent()) != 1) {
            controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 1, 127), -1);
        }
        double before = pitch.getValueDouble();
        // Pitch bend has no fixed data1, so it is found by channel and command alone.
        controller.send(new ShortMessage(ShortMessage.PITCH_BEND, 0, 0, 100), -1);
        onEdt(() -> null);
        assertTrue(pitch.getValueDouble() != before);
        before = pitch.getValueDouble();
        // A pitch bend on another channel, an unmapped note and a system exclusive message: none
        // of these may move the pitch or start a deck.
        controller.send(new ShortMessage(ShortMessage.PITCH_BEND, 1, 0, 10), -1);
        controller.send(new ShortMessage(ShortMessage.NOTE_ON, 0, 99, 127), -1);
        controller.send(new javax.sound.midi.SysexMessage(new byte[] {(byte) 0xF0, 0x7E, (byte) 0xF7}, 3), -1);
        onEdt(() -> null);
        assertEquals(before, pitch.getValueDouble(), 0);
        assertFalse(deck1.isPlaying() || deck2.isPlaying());
    }

    // ------------------------------------------------------------------------------------------

    /** The JDK's sequencer: the MIDI-in device that stands in for a controller. */
    static MidiDevice sequencer() throws Exception {
        for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
            MidiDevice device = MidiSystem.getMidiDevice(info);
            // The named ports report 0 receivers, so only a device with both kinds is taken. For
            // this count, 0 means none and -1 means unlimited.
            if (device.getMaxTransmitters() != 0 && device.getMaxReceivers() != 0) {
                return device;
            }
        }
        throw new AssertionError("no MIDI device with transmitters");
    }

    /**
     * Chooses the controller by its receiver class, as the settings do, and waits until it is set: the
     * manager sets the receiver first, then hands its new controller to the MIDI card.
     */
    static Receiver connect(final Class<?> receiverClass) throws Exception {
        // Both are kept because the wait below needs a new receiver and a new controller, even
        // when the same class is chosen twice in a row.
        final Receiver before = connectedReceiver();
        final MidiController controllerBefore = MidiManager.getInstance().getController();
        MidiPreferences.getInstance().setMidiInputDevice(sequencer());
        MidiPreferences.getInstance().setMidiController(receiverClass);
        waitFor(() -> connectedReceiver() != before && receiverClass.isInstance(connectedReceiver())
                && MidiManager.getInstance().getController() != controllerBefore
                && MidiManager.getInstance().getController() == midiCardContent());
        return connectedReceiver();
    }

    /**
     * Connects the controller of the receiver class, plays the deck with the message and waits until
     * the controller the manager created has lit the LED on its MIDI-out port; returns what went out.
     */
    static Track playsAndLights(Class<?> receiverClass, final SoundPlayerPanel deck, ShortMessage play,
            final int command, final int led) throws Exception {
        Receiver controller = connect(receiverClass);
        load(deck, track);
        // Recording starts before the play message, so the LED that message causes is caught.
        final Track leds = leds(controller);
        controller.send(play, -1);
        waitFor(() -> deck.isPlaying() && has(leds, command, led, 127));
        return leds;
    }

    /** The receiver MidiManager set on the last transmitter of its MIDI-in device. */
    static Receiver connectedReceiver() {
        MidiDevice in = MidiManager.getInstance().getInputDevice();
        if (in == null || !in.isOpen()) {
            return null;
        }
        // one snapshot: a reconnect may empty the list meanwhile
        Transmitter[] transmitters = in.getTransmitters().toArray(new Transmitter[0]);
        // The manager's receiver sits on the last transmitter. An empty list means none is set.
        return transmitters.length == 0 ? null : transmitters[transmitters.length - 1].getReceiver();
    }

    /**
     * Has the MIDI-out device that the connected receiver opened for its controller (no getter: its
     * field) record from now on what the controller sends it; the sequencer keeps it in the track.
     */
    static Track leds(Receiver connected) throws Exception {
        // The receiver keeps its MIDI-out device in the field midiDevice. Renaming that field
        // breaks this lookup.
        java.lang.reflect.Field field = connected.getClass().getDeclaredField("midiDevice");
        field.setAccessible(true);
        Sequencer out = (Sequencer) field.get(connected);
        // A fresh sequence on each call, so the track holds only what is sent from now on. The
        // resolution is 24 ticks per quarter note.
        out.setSequence(new Sequence(Sequence.PPQ, 24));
        Track sent = out.getSequence().createTrack();
        // A channel of -1 records all channels.
        out.recordEnable(sent, -1);
        out.startRecording();
        return sent;
    }

    static boolean has(Track sent, int command, int data1, int data2) {
        for (int i = 0; i < sent.size(); i++) {
            MidiMessage m = sent.get(i).getMessage();
            // Only short messages count, compared on command, data1 and data2. The channel is
            // ignored.
            if (m instanceof ShortMessage && ((ShortMessage) m).getCommand() == command
                    && ((ShortMessage) m).getData1() == data1 && ((ShortMessage) m).getData2() == data2) {
                return true;
            }
        }
        return false;
    }

    /** Opens the MIDI page of the preferences and chooses the device entry of the description. */
    static MidiSettingsPanel choose(final String description) throws Exception {
        final MidiSettingsPanel settings = PreferencesJobsTest.open("midi", MidiSettingsPanel.class);
        onEdt(() -> {
            AntialiasedComboBox devices = (AntialiasedComboBox) PlaylistJobsTest.find(settings, AntialiasedComboBox.class);
            devices.setSelectedItem(item(devices, description));
            return null;
        });
        return settings;
    }

    static Object item(AntialiasedComboBox box, String description) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (description.equals(((MidiDeviceInfoSource) box.getItemAt(i)).getConfigName())) {
                return box.getItemAt(i);
            }
        }
        // Fails with the config name when no entry has it.
        throw new AssertionError(description);
    }

    /** The deck (1 or 2) whose radio button the EKS focus panel selects. */
    static int focusedDeck(java.awt.Container panel) {
        List<PlayerOwner> buttons = new ArrayList<PlayerOwner>();
        collect(panel, PlayerOwner.class, buttons);
        // Returns 0 when neither button is selected.
        return buttons.get(0).isSelected() ? 1 : buttons.get(1).isSelected() ? 2 : 0;
    }

    static <T> void collect(java.awt.Container c, Class<T> type, List<T> found) {
        for (java.awt.Component child : c.getComponents()) {
            // The children of a matching component are not searched.
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, type, found);
            }
        }
    }

    /** What the MIDI card of the middle console shows. */
    static java.awt.Component midiCardContent() {
        MidiCardPanel card = DualSoundPlayer.getInstance().getCrossfader().getVolumeSlider().getMidiPanel();
        // Only the first child is read. An empty card gives null.
        return card.getComponentCount() == 0 ? null : card.getComponent(0);
    }

    /** MIDI-in ports that MidiSystem lists through META-INF/services; none unless a test adds them. */
    public static final class NamedPorts extends MidiDeviceProvider {
        /**
         * Static, so the ports added in the class setup stay listed for every test. The port at
         * index 0 is "EKS XP10".
         */
        static final List<MidiDevice> ports = new ArrayList<MidiDevice>();

        public MidiDevice.Info[] getDeviceInfo() {
            return ports.stream().map(MidiDevice::getDeviceInfo).toArray(MidiDevice.Info[]::new);
        }

        public MidiDevice getDevice(MidiDevice.Info info) {
            // Matched by the identity of the info object, which the proxy always returns. get
            // throws if no port has that info.
            return ports.stream().filter(port -> port.getDeviceInfo() == info).findFirst().get();
        }
    }

    /** A MIDI-in port of the given name, with transmitters and no receivers, that sends nothing. */
    static MidiDevice port(String name) {
        // An anonymous subclass, because the constructor of MidiDevice.Info is protected.
        MidiDevice.Info info = new MidiDevice.Info(name, "test", "MIDI-in port", "1") { };
        // getMaxTransmitters gives -1 (unlimited), and every other int method gives 0, so
        // getMaxReceivers is 0 and sequencer() skips these ports. Long methods give -1, boolean
        // methods false (so isOpen is false), and everything else null.
        return (MidiDevice) Proxy.newProxyInstance(MidiJobsTest.class.getClassLoader(), new Class<?>[] {MidiDevice.class},
                (port, method, args) -> method.getName().equals("getDeviceInfo") ? info
                        : method.getName().equals("getMaxTransmitters") ? Integer.valueOf(-1)
                        : method.getReturnType() == int.class ? Integer.valueOf(0)
                        : method.getReturnType() == long.class ? Long.valueOf(-1)
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }
}
