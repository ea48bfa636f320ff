/*
 * Hosts the sample-slot grid, keeps the current SampleBank and drives the native sampler for its
 * slots. The constructor sets up the sampler, then loads the last bank or the built-in default;
 * banks are read and written as XML through a lazily built XStream. startSample and stopSample
 * play and stop a slot and keep a 100 ms timer per slot. For play-over samples they count how many
 * are active, so only the first start and the last stop launch the fade workers, after the mixer's
 * left and right slider values are saved.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.solvato.main.view.SkinLoader;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Panel hosting the sample player slots and the sample bank loaded into them.
 */
public final class SamplePlayerPanel2
extends JPanel {
    private SystemPreferences preferences;
    Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Built on first use by initXStream and reused for every load and save.
     */
    private XStream xstream = null;
    private SampleBank sampleBank;
    private SamplePlayerPanel slotsPanel;
    
    public final SamplePlayerPanel getSlotsPanel() {
        return slotsPanel;
    }
    
    private int playerNr = 0;
    /**
     * Number of play-over samples started and not yet stopped, read and written through the
     * synchronized accessors; its moves to 1 and from 1 decide when fades start.
     */
    private int playOverCount = 0;
    /**
     * Indexed by slot number, 0 to slotCount - 1; startSample sets a slot's entry to true.
     */
    boolean[] slotPlaying;
    /**
     * Looked up from MixerPanel on the first play-over start and kept afterwards.
     */
    VolumeSlider leftVolume, rightVolume;
    /**
     * Captured when the first play-over sample starts, before any fade runs.
     */
    double savedLeftVolume, savedRightVolume;
    /**
     * One timer per slot number, created on the slot's first start and reused afterwards.
     */
    Timer[] fadeTimers;
    /**
     * Sizes slotPlaying and fadeTimers in the constructor, so slot numbers must stay between 0 and
     * 15, as in the default bank.
     */
    private int slotCount = 16;
    /**
     * Latest workers started by startFadeIn and startFadeOut, kept so stopPlayOver can cancel one
     * still running.
     */
    private SwingWorker fadeInWorker, fadeOutWorker;
    /**
     * Re-read from preferences on each first play-over start and compared against the slider
     * values.
     */
    double playOverVolume;

            
    public SamplePlayerPanel2(DualSoundPlayer player, int playerNr) {
        SwingFactory_HC.getInstance();
        this.preferences = SystemPreferences.getInstance();
        this.playerNr = playerNr;
        SkinLoader.getInstance();
        slotPlaying = new boolean[slotCount];
        fadeTimers = new Timer[slotCount];
        
        setOpaque(false);
        // In TableLayout, -1 is FILL and -2 is PREFERRED, so the slot panel sits in the centre
        // cell at its preferred size with fill rows and columns around it.
        double size[][] = {{-1, -2, -1}, {-1, -2, -1}};
        setLayout(new TableLayout(size));
        // Created before any bank is loaded, because initSample calls slotsPanel.updateSlot for
        // each slot.
        slotsPanel = new SamplePlayerPanel(this, this.playerNr);
        this.add(slotsPanel, "1,1");
        slotsPanel.setVisible(true);

        // The sampler is set up on the configured sound card before any sample is loaded into it.
        NativeAudioPlayer.setupSampler(preferences.getSamplePlayerSoundcard());
            
        boolean load_default = true;
        String lastSampleBank = preferences.getSamplePlayerLastSampleBank();

        // The last bank is used only when its file still exists; no saved path or a missing file
        // falls back to the default bank.
        if (lastSampleBank != null) {
            File f = new File(lastSampleBank);
            if (f.exists()) {
                loadSampleBank(f);
                load_default = false;
            }
        }

        if (load_default) {
            loadDefaultBank();
        }

        playOverVolume = preferences.getSamplePlayerPlayOverVolume();
        slotsPanel.refreshControls();
    }

    /**
     * The chooser starts at the last bank file, or at the default sample directory when none is
     * recorded; a null result saves nothing.
     */
    public final void saveSampleBankAs() {
        String lastSampleBank = preferences.getSamplePlayerLastSampleBank();
        File file = lastSampleBank != null ? new File(lastSampleBank) : new File(preferences.getSamplePlayerDefaultSampleDir());
        file = PlaylistFileChooser.getInstance(file).getFileWithExtension(file);
        if (file != null) {
            // The new path is stored before writing, and write errors are only logged.
            preferences.setSamplePlayerLastSampleBank(file);
            saveSampleBank(sampleBank, file);
        }
    }

    public final void loadSampleBank(File file) {
        initXStream();
        SampleBank new_bank = null;
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            // Any read or XML failure, including a type the XStream permissions reject, is logged
            // and leaves new_bank null.
            new_bank = (SampleBank)xstream.fromXML(reader);
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.log(Level.WARNING, "", e);
                }
            }
        }
        // An unreadable file yields the default bank, yet the file is still recorded as the last
        // bank, so a later saveCurrentBank writes to it.
        if (new_bank == null) new_bank = createDefaultBank();
        if (new_bank != null) {
            setSampleBank(new_bank);
            preferences.setSamplePlayerLastSampleBank(file);
        }
    }

    private void setSampleBank(SampleBank b) {
        // Each listed slot is loaded into the sampler and its button refreshed before the bank
        // becomes current; slot numbers the bank does not list are left untouched.
        Iterator iter = b.getSamples().iterator();
        SlotSettings slot;
        while (iter.hasNext()) {
            slot = (SlotSettings)iter.next();
            initSample(slot);
        }
        this.sampleBank = b;
    }

    public final SampleBank getSampleBank() {
        // Falls back to loading the default bank when none is set yet.
        if (sampleBank == null) loadDefaultBank();
        return sampleBank;
    }

    public final void startSample(final int index) {
        // index is the position in the bank's sample list; the arrays and the sampler use the
        // slot's own number, which equals the index in the default bank.
        SlotSettings sample = (SlotSettings)getSampleBank().getSamples().get(index);

        slotPlaying[sample.getSlotNr()] = true;
        
        NativeAudioPlayer.playSample(sample.getSlotNr(), false);

        Timer fadeTimer = fadeTimers[sample.getSlotNr()];
        if (fadeTimer == null) {
            // Polls every 100 ms through PlaybackEndListener; a later start of the same slot
            // reuses this timer and restarts it only if it has stopped.
            fadeTimer = new Timer(100, new PlaybackEndListener(this, sample, fadeTimer));
            fadeTimers[sample.getSlotNr()] = fadeTimer;
        }
        if (!fadeTimer.isRunning()) {
            fadeTimer.start();
        }

        if (sample.isPlayOver()) {
            if (leftVolume == null || rightVolume == null) {
                leftVolume = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
                rightVolume = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
            }

            // Only the first concurrent play-over sample saves the slider values and starts fades;
            // later ones just raise the count, so the saved values stay those from before any
            // fade.
            setPlayOverCount(getPlayOverCount() + 1);
            
            if (getPlayOverCount() == 1) {
                savedLeftVolume = leftVolume.getValueDouble();
                savedRightVolume = rightVolume.getValueDouble();
                playOverVolume = preferences.getSamplePlayerPlayOverVolume();
                // Each worker starts only when the play-over level is below the current slider
                // value; for example, play-over 40, left 80 and right 30 run only
                // startFadeIn(true).
                if (playOverVolume < leftVolume.getValueDouble()) {
                    startFadeIn(true);
                }
                if (playOverVolume < rightVolume.getValueDouble()) {
                    startFadeOut(true);
                }
            }
        }
    }

    public final void uncheckSlot(SlotSettings slot) {
        slotsPanel.getSlotButtons()[slot.getSlotNr()].setSelected(false);
    }

    private synchronized int getPlayOverCount() {
        return playOverCount;
    }

    private synchronized void setPlayOverCount(int count) {
        playOverCount = count;
    }

    public final void stopPlayOver() {
        // Either worker still unfinished is cancelled with interruption before a new fade can
        // start.
        if ((fadeInWorker != null && !fadeInWorker.isDone()) || (fadeOutWorker != null && !fadeOutWorker.isDone())) {
            //break currently running fade
            if (fadeInWorker != null) {
                fadeInWorker.cancel(true);
            }
            if (fadeOutWorker != null) {
                fadeOutWorker.cancel(true);
            }
        }
        // Only the last active play-over fades back: with two running, the first stop moves the
        // count from 2 to 1 with no fade, the second starts both reverse fades and moves it to 0.
        if (getPlayOverCount() == 1) {
            startFadeIn(false);
            startFadeOut(false);
        }
        setPlayOverCount(getPlayOverCount() - 1);
    }

    private SwingWorker startFadeIn(final boolean fadeIn) {
        // Each call replaces the stored worker; execute runs it on SwingWorker's background
        // threads.
        fadeInWorker = new VolumeFadeTask(this, fadeIn);
        fadeInWorker.execute();
        return fadeInWorker;
    }

    private SwingWorker startFadeOut(boolean fadeOut) {
        fadeOutWorker = new FadeWorker3(this, fadeOut);
        fadeOutWorker.execute();
        return fadeOutWorker;
    }

    
    
    /**
     * Set the loaded sample in the <code>Slot</code> to the volume level
     * stated in {@code volume}, scaled by the control panel value.
     */
    public final void applySampleVolume(SlotSettings slot, int volume) {
        // Scales the slot volume by the panel slider as a fraction, using 100d so a slider of 50
        // gives 0.5 rather than 0; volume 2 with slider 50 gives 2 * 0.5 * 100 = 100, truncated to
        // int.
        int sample_vol = (int)(volume * (slotsPanel.getVolumeSlider().getValue() / 100d) * 100);
        NativeAudioPlayer.setSampleVolume(slot.getSlotNr(), sample_vol);
    }

    public final void stopSample(int index) {
        SlotSettings slot = (SlotSettings)getSampleBank().getSamples().get(index);
        // With fade-out on stop, a new thread runs FaderFadeRunnable, and this method skips the
        // timer, rewind and play-over steps of the other branch.
        if (slot.isFadeOutOnStop()) {
            Thread t = new Thread(new FaderFadeRunnable(this, slot));
            t.start();
        } else {
            Timer fadeTimer = fadeTimers[slot.getSlotNr()];
            if (fadeTimer != null) {
                fadeTimer.stop();
            }
            // Rewinds to 0 before playSample(..., true), then gives up this sample's share of the
            // play-over count.
            NativeAudioPlayer.setSamplePosition(slot.getSlotNr(), 0);
            NativeAudioPlayer.playSample(slot.getSlotNr(), true);
            if (slot.isPlayOver()) {
                stopPlayOver();
            }
        }
    }


    /**
     * Each refresh also writes the current bank to its last file when a bank is loaded.
     */
    public final void refresh() {
        if (slotsPanel != null) {
            slotsPanel.resetControlPanel();
        }
        if (sampleBank != null) {
            saveCurrentBank();
        }
    }

    public final void saveCurrentBank() {
        String last = preferences.getSamplePlayerLastSampleBank();
        if (last == null) {
            // With no recorded bank, saves to user.usb in the data directory and records that
            // path.
            last = preferences.getUMDataDirectory().getAbsolutePath() + File.separator + "user." + "usb";
        }
        File file = new File(last);
        saveSampleBank(sampleBank, file);
        preferences.setSamplePlayerLastSampleBank(file);
    }

    private static SampleBank createDefaultBank() {
        SampleBank bank = new SampleBank("Default");
        ArrayList slots = new ArrayList();

        bank.setName("Default");
        bank.setDescription("default solvato samples");
        
        SlotSettings slot;
        
        //samples to load and enable by default
        String path = SystemPreferences.getInstance().getSamplePlayerDefaultSampleDir();

        // Sixteen slots, numbered 0 to 15, each at the list position equal to its number; file
        // paths are built under the default sample directory and their existence is not checked
        // here.
        slot = new SlotSettings(0);
        slot.setSampleFile(new File(path.concat(File.separator).concat("1_alarm_alarms_8.mp3")).getAbsolutePath());
        slot.setName("[ALARM] Alarms 8");
        slots.add(slot);
        slot = new SlotSettings(1);
        slot.setSampleFile(new File(path.concat(File.separator).concat("2_alarm_sfxsphereall.mp3")).getAbsolutePath());
        slot.setName("[ALARM] sfxsphereall");
        slots.add(slot);

        slot = new SlotSettings(2);
        slot.setSampleFile(new File(path.concat(File.separator).concat("3_siren_gashorn.mp3")).getAbsolutePath());
        slot.setName("[SIREN] gashorn");
        slots.add(slot);

        slot = new SlotSettings(3);
        slot.setSampleFile(new File(path.concat(File.separator).concat("4_applause_all.mp3")).getAbsolutePath());
        slot.setName("[APPLAUSE] all");
        slots.add(slot);
        slot = new SlotSettings(4);
        slot.setSampleFile(new File(path.concat(File.separator).concat("5_applause_live8_03.mp3")).getAbsolutePath());
        slot.setName("[APPLAUSE] live");
        slots.add(slot);
        slot = new SlotSettings(5);
        slot.setSampleFile(new File(path.concat(File.separator).concat("6_applause_bravo_and_clapping.mp3")).getAbsolutePath());
        slot.setName("[APPLAUSE] bravo and clapping");
        slots.add(slot);
        slot = new SlotSettings(6);
        slot.setSampleFile(new File(path.concat(File.separator).concat("7_stadium_pipe_skirl_clap.mp3")).getAbsolutePath());
        slot.setName("[APPLAUSE] stadium pipe,skirl and clap");
        slots.add(slot);
        slot = new SlotSettings(7);
        slot.setSampleFile(new File(path.concat(File.separator).concat("8_applause_casanova1.mp3")).getAbsolutePath());
        slot.setName("[APPLAUSE] casanova pipe");
        slots.add(slot);


        //FX-transition
        slot = new SlotSettings(8);
        slot.setSampleFile(new File(path.concat(File.separator).concat("9_fx_transition_beam.mp3")).getAbsolutePath());
        slot.setName("[FX-TRANSITION] beam");
        slots.add(slot);
        slot = new SlotSettings(9);
        slot.setSampleFile(new File(path.concat(File.separator).concat("10_fx_transition_viruslead18.mp3")).getAbsolutePath());
        slot.setName("[FX-TRANSITION] viruslead");
        slots.add(slot);
        slot = new SlotSettings(10);
        slot.setSampleFile(new File(path.concat(File.separator).concat("11_fx_transition_wosch4.mp3")).getAbsolutePath());
        slot.setName("[FX-TRANSITION] wosch4");
        slots.add(slot);
        slot = new SlotSettings(11);
        slot.setSampleFile(new File(path.concat(File.separator).concat("12_fx_transition_wosch9.mp3")).getAbsolutePath());
        slot.setName("[FX-TRANSITION] wosch9");
        slots.add(slot);
        slot = new SlotSettings(12);
        slot.setSampleFile(new File(path.concat(File.separator).concat("13_fx_transition_swish.mp3")).getAbsolutePath());
        slot.setName("[FX-TRANSITION] swish");
        slots.add(slot);
        slot = new SlotSettings(13);
        slot.setSampleFile(new File(path.concat(File.separator).concat("14_fx_transition_switch_off.mp3")).getAbsolutePath());
        slot.setName("[FX-TRANSITION] switch off");
        slots.add(slot);


        slot = new SlotSettings(14);
        slot.setSampleFile(new File(path.concat(File.separator).concat("15_vocals_yuhuu.mp3")).getAbsolutePath());
        slot.setName("[VOCALS] yuhuu");
        slots.add(slot);
        slot = new SlotSettings(15);
        slot.setSampleFile(new File(path.concat(File.separator).concat("16_vocals_tschuess.mp3")).getAbsolutePath());
        slot.setName("[VOCALS] tschuess (german)");
        slots.add(slot);

        bank.setSamples(slots);
        return bank;
    }

    public final void loadDefaultBank() {
        setSampleBank(createDefaultBank());
    }

    public final void initSample(SlotSettings settings) {
        // A slot without a file has any sample unloaded from its sampler slot.
        if (settings.getSampleFile() == null) {
            NativeAudioPlayer.unloadSample(settings.getSlotNr());
        }
        
        if (settings.getSampleFile() != null) {
                long loaded = NativeAudioPlayer.loadSample(settings.getSlotNr(), settings.getSampleFile());
                // The length is updated only when loadSample returns 1; otherwise the slot keeps
                // its previous length.
                if (loaded == 1) {
                    settings.setLength(NativeAudioPlayer.getSongLength(settings.getSampleFile()));
                }
        }

        // The slot button is refreshed in every case, whether or not a sample loaded.
        slotsPanel.updateSlot(settings);
    }

    private void saveSampleBank(SampleBank bank, File file) {
        // A null file is ignored, and only IOException is caught and logged, so the caller sees no
        // write failure.
        if (file == null) return;

        initXStream();

        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            xstream.toXML(bank, writer);
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                logger.log(Level.WARNING, "", e);
            }
        }
    }


    private void initXStream() {
        if (xstream == null) {
            xstream = new XStream(new DomDriver());
            // NONE clears all permissions; then null, primitives, any Collection type, String,
            // SampleBank and SlotSettings are allowed, so XML naming any other type fails to load.
            xstream.addPermission(NoTypePermission.NONE);
            xstream.addPermission(NullPermission.NULL);
            xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xstream.allowTypeHierarchy(Collection.class);
            xstream.allowTypes(new Class[] {String.class, SampleBank.class, SlotSettings.class});
            SampleBank.setXStreamAlias(xstream);
            SlotSettings.setXStreamAlias(xstream);
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
    }

    /**
     * Applies the master volume value to all slots that have a sample file.
     *
     * @param volume master volume in percent
     */
    public final void applyMasterVolume(double volume) {
        // Reads the sampleBank field directly, so a bank must already be set, which the
        // constructor ensures.
        Iterator iter = sampleBank.getSamples().iterator();
        SlotSettings slot;
        while (iter.hasNext()) {
            slot = (SlotSettings)iter.next();
            if (slot.getSampleFile() != null) {
                //for this specific slot, get the percentual value for master volume
                double factor = (volume / 100) * slot.getVolume();
                int sample_level =  (int)(factor * 100);
                NativeAudioPlayer.setSampleVolume(slot.getSlotNr(), sample_level);
            }
        }
    }


    public final void showSlotMenu() {
        // Opens the slot menu at this panel's screen position; getLocationOnScreen throws if the
        // panel is not showing.
        slotsPanel.showMenu(getLocationOnScreen(), true);
    }
    
}
