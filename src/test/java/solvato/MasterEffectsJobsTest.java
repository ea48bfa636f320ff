package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.answer;
import static solvato.PlaylistJobsTest.find;
import static solvato.SamplerJobsTest.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JFileChooser;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.master.EffectsMenuButton;
import com.solvato.widgets.master.EqOnOffToggle;
import com.solvato.widgets.master.MasterEffectsPanel;
import com.solvato.widgets.master.MasterGainKnob;
import com.solvato.widgets.master.MasterVolumeKnob;

/**
 * The master effects (JOBS.md section H) of the professional edition: the 31-band equalizer, its
 * switch and presets, master volume and gain; and what the program keeps of them and of its window
 * from one session to the next (section N).
 */
public class MasterEffectsJobsTest {

    private static MasterEqualizerPanel equalizer;
    private static SystemPreferences preferences;

    @BeforeClass
    public static void openTheProfessionalEdition() throws Exception {
        LicensedStart.open(2, LicensedStart.PROFESSIONAL);
        preferences = SystemPreferences.getInstance();
        // Only the preset folder is removed. The rest of the session's state stays.
        LicensedStart.deleteTree(LicensedStart.home("presets"));
        equalizer = find(MasterEffectsPanel.getInstance(), MasterEqualizerPanel.class);
        // The preset popup can only show while its button shows, so the master tab is selected
        // before any test opens it.
        swing(() -> ToolSwitchPanel.getInstance().selectMasterTab());
    }

    /** H1 */
    @Test
    public void shapeTheMasterEqualizer() throws Exception {
        // Reset first, so every band starts flat at 5000, the value this test compares against.
        presetMenu("reset_equalizer");
        assertEquals(31, equalizer.bandSliders.size());
        MasterEqSlider band = band(3);
        // A wheel rotation of -1 raises the band above 5000.
        mouse(band, wheel(band, -1));
        int raised = band.getValue();
        assertTrue(raised > 5000);
        // the master slider moves all bands together; a right click sets it back
        mouse(equalizer.masterSlider, wheel(equalizer.masterSlider, -2));
        // Band 30 is still flat, so its distance from 5000 is how far the master slider moved
        // every band. For example, if band 30 reads 5600, the shift is 600, and band 3 must read
        // raised + 600.
        int shift = band(30).getValue() - 5000;
        assertTrue(shift > 0);
        assertEquals(raised + shift, band.getValue());
        mouse(equalizer.masterSlider, rightClick(equalizer.masterSlider));
        // A right click on the master slider takes the shift off all bands but keeps each band's
        // own offset.
        assertEquals(raised, band.getValue());
        assertEquals(5000, band(30).getValue());
        mouse(band, rightClick(band));
        // A right click on a single band sets only that band back to 5000.
        assertEquals(5000, band.getValue());
    }

    /** H2 */
    @Test
    public void switchTheEqualizerOnAndOff() throws Exception {
        EqOnOffToggle onOff = find(equalizer, EqOnOffToggle.class);
        boolean on = onOff.isSelected();
        swing(() -> onOff.doClick());
        // A left click toggles the switch and stores the new state in the preferences.
        assertEquals(!on, preferences.isMasterEQOnOff());
        // held with the right button it switches only as long as it is held
        mouse(onOff, new MouseEvent(onOff, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false,
                MouseEvent.BUTTON3));
        assertTrue(onOff.isSelected());
        mouse(onOff, new MouseEvent(onOff, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
        assertFalse(onOff.isSelected());
        // After a right press and release, the switch ends off and the preferences hold off too.
        assertFalse(preferences.isMasterEQOnOff());
        // the next start switches it as the last session left it
        preferences.setMasterEQOnOff(true);
        // loadSettings is what a new start runs. It sets the switch from the stored value.
        swing(() -> MasterEffectsPanel.getInstance().loadSettings());
        assertTrue(onOff.isSelected());
    }

    /** H3 */
    @Test
    public void saveResetAndLoadAPreset() throws Exception {
        swing(() -> {
            for (int i = 0; i < 31; i++) {
                // The bands get 2000, 2200 and so on up to 8000 (2000 + 30 * 200), so the first
                // and last bands tell a loaded preset from a reset one.
                band(i).setValue(2000 + i * 200);
            }
        });
        File saved = LicensedStart.home("presets/warm.ups");
        // The folder is created because the class setup deleted it.
        saved.getParentFile().mkdirs();
        presetMenu("save_preset");
        answer(JFileChooser.class, saved);
        swing(() -> { }); // the menu item's action has run to its end
        // Saving remembers the file as the last preset.
        assertEquals(saved, preferences.getMasterEQLastPreset());
        assertTrue(saved.isFile());

        presetMenu("reset_equalizer");
        assertEquals(5000, band(30).getValue());
        presetMenu("load_preset");
        answer(JFileChooser.class, saved);
        swing(() -> { });
        assertEquals(8000, band(30).getValue());
        assertEquals(2000, band(0).getValue());

        // at the next start the last preset comes back
        presetMenu("reset_equalizer");
        swing(() -> MasterEffectsPanel.getInstance().loadSettings());
        // loadSettings loads the last preset again, which undoes the reset.
        assertEquals(8000, band(30).getValue());
    }

    /** Presets that are missing, no XML or of another band count are refused and change nothing. */
    @Test
    public void aPresetThatDoesNotFitIsRefused() throws Exception {
        File dir = LicensedStart.home("presets");
        dir.mkdirs();
        // A copy of every band, because a refused preset must leave all of them unchanged.
        int[] before = new int[31];
        for (int i = 0; i < 31; i++) {
            before[i] = band(i).getValue();
        }
        assertFalse(equalizer.loadPreset(new File(dir, "missing.ups")));
        assertFalse(equalizer.loadPreset(PreferencesJobsTest.write(new File(dir, "text.ups"), "no preset")));
        // This is well-formed preset XML, but it holds 5 band values instead of 31.
        assertFalse(equalizer.loadPreset(PreferencesJobsTest.write(new File(dir, "five.ups"),
                "<com.solvato.widgets.master.UMEqualizerPreset><bandValues><int>1</int><int>2</int><int>3</int>"
                        + "<int>4</int><int>5</int></bandValues></com.solvato.widgets.master.UMEqualizerPreset>")));
        for (int i = 0; i < 31; i++) {
            assertEquals(before[i], band(i).getValue());
        }
        assertTrue(equalizer.savePreset(new File(dir, "flat.ups")));
        assertTrue(equalizer.loadPreset(new File(dir, "flat.ups")));
        // Saving into a folder that does not exist returns false.
        assertFalse(equalizer.savePreset(new File(dir, "none/flat.ups")));
    }

    /** H4 */
    @Test
    public void setBackMasterVolumeAndGain() throws Exception {
        MasterVolumeKnob volume = MasterEffectsPanel.getInstance().getVolumePanel().getVolumeKnob();
        MasterGainKnob gain = find(MasterEffectsPanel.getInstance(), MasterGainKnob.class);
        swing(() -> {
            volume.setValue(120);
            gain.setValue(170);
        });
        mouse(volume, rightClick(volume));
        mouse(gain, rightClick(gain));
        // A right click sets each knob back to its own default: 200 for volume and 100 for gain.
        assertEquals(200, volume.getValue());
        assertEquals(100, gain.getValue());
    }

    /** N: at quit the master section and the window geometry are stored; the next start takes them up. */
    @Test
    public void theMasterSectionAndTheWindowAreKeptFromOneSessionToTheNext() throws Exception {
        MasterVolumeKnob volume = MasterEffectsPanel.getInstance().getVolumePanel().getVolumeKnob();
        swing(() -> {
            volume.setValue(150);
            // what the shutdown worker runs to save the session
            MainWindow.getInstance().getMainPanel().refreshPanels();
            // Writes the window bounds to swing.properties in the data directory.
            SwingProperties.getInstance().saveSwingProperties();
            // Changed after the save, so only loadSettings below can bring back 150.
            volume.setValue(20);
        });
        assertEquals(150, preferences.getMasterVolume());
        Properties swing = new Properties();
        swing.load(new FileInputStream(new File(preferences.getUMDataDirectory(), "swing.properties")));
        Rectangle r = MainWindow.getInstance().getBounds();
        // Bounds are stored as x,y,width,height under the class name plus ".bounds".
        assertEquals(r.x + "," + r.y + "," + r.width + "," + r.height, swing.getProperty(MainWindow.class.getName() + ".bounds"));

        swing(() -> MasterEffectsPanel.getInstance().loadSettings());
        assertEquals(150, volume.getValue());
    }

    static MasterEqSlider band(int i) {
        return (MasterEqSlider) equalizer.bandSliders.get(i);
    }

    static MouseWheelEvent wheel(Component c, int rotation) {
        // One unit per notch with unit scrolling. A negative rotation moves the wheel up.
        return new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1,
                rotation);
    }

    static MouseEvent rightClick(Component c) {
        // Button 3 with its down mask, clicked once at 5,5 inside the component.
        return new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, false,
                MouseEvent.BUTTON3);
    }

    static void mouse(Component c, MouseEvent e) throws Exception {
        // Dispatched on the EDT straight to the component, so its listeners have run when swing
        // returns.
        swing(() -> c.dispatchEvent(e));
    }

    /** Opens the preset menu with the menu button, as a click does, and clicks the item later on the EDT. */
    static void presetMenu(String id) throws Exception {
        EffectsMenuButton button = find(equalizer, EffectsMenuButton.class);
        mouse(button, new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        // The popup of this equalizer. It is asserted to be showing so that a click that did not
        // open it fails here.
        PresetPopupMenu menu = PresetPopupMenu.getInstance(equalizer);
        assertTrue(menu.isShowing());
        PlaylistJobsTest.click(WidgetFactory.getInstance().getMenuItem(menu, id));
        swing(() -> { }); // the item's action has run, or its file chooser shows
    }
}
