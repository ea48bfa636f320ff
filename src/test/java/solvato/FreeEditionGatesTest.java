package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static solvato.PlaylistJobsTest.button;
import static solvato.PlaylistJobsTest.find;
import static solvato.PreferencesJobsTest.text;
import static solvato.SamplerJobsTest.swing;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.main.view.MainWindow;
import com.solvato.widgets.master.MasterEffectsPanel;

/**
 * What the free edition does not offer of the sampler, the master effects, the preferences, the
 * key map editor and the skins (JOBS.md sections G, H, J, L, M; features 6, 9, 10 and 19).
 */
public class FreeEditionGatesTest {

    @BeforeClass
    public static void openTheFreeEdition() throws Exception {
        // Runs once before all tests, so every test here sees the free edition, and each
        // preferences page a test opens is built under that licence.
        LicensedStart.open(3, LicensedStart.FREE);
    }

    /** Without features 19 and 9 there is no sampler, no pad key and no master effects tool. */
    @Test
    public void noSamplerAndNoMasterEffects() throws Exception {
        // Each lookup is null when its feature is absent. The sampler panel is not built, its pad
        // action is not in the key map, and the window holds no master effects panel.
        assertNull(DualSoundPlayer.getInstance().getCrossfader().getCrossfadeSlider().getSampleplayerPanel());
        assertNull(KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_on"));
        assertNull(find(MainWindow.getInstance().getContentPane(), MasterEffectsPanel.class));
    }

    /** The info panel cannot be switched off (6); key map editing (10) and the sampler card (19) are locked. */
    @Test
    public void lockedPreferences() throws Exception {
        PreferencesPanel general = PreferencesJobsTest.open("general", PreferencesPanel.class);
        // The label carries the edition suffix that the locked check box shows. A change to that
        // label breaks this lookup.
        AbstractButton info = button(general, text("setup/gui/jcheckbox[@id='showInfoPanel']/text")
                + " (only DeckStudio Lite/DeckStudio Pro)");
        // Selected and disabled: the info panel stays on, and the user cannot switch it off.
        assertTrue(info.isSelected());
        assertFalse(info.isEnabled());
        AudioSetupPanel audio = PreferencesJobsTest.open("audio", AudioSetupPanel.class);
        assertFalse(((JComboBox) PreferencesJobsTest.field(audio, "samplerSoundcardCombo")).isEnabled());
        assertFalse(((JComboBox) PreferencesJobsTest.field(audio, "previewSoundcardCombo")).isEnabled());
        KeyMappingPanel keys = PreferencesJobsTest.open("keymap", KeyMappingPanel.class);
        assertFalse(keys.learnButton.isEnabled());
        for (String id : new String[] {"no_shortcut", "reset", "import", "export"}) {
            assertFalse(id, button(keys, text("setup/keymap/jbutton[@id='" + id + "']/text")
                    + " (SolvaTo Professional)").isEnabled());
        }
        // Cancel closes the window without storing anything, so the next test opens it fresh.
        PreferencesJobsTest.close("Cancel");
    }

    /** The free edition cannot apply the basic or the light skins. */
    @Test
    public void onlyTheFreeSkin() throws Exception {
        SkinSelectionPanel page = PreferencesJobsTest.open("skinning", SkinSelectionPanel.class);
        for (int i = 0; i < page.skinList.getModel().getSize(); i++) {
            // A copy of the index, because the lambda needs an effectively final value.
            int index = i;
            SkinInfo skin = (SkinInfo) page.skinList.getModel().getElementAt(i);
            swing(() -> page.skinList.setSelectedIndex(index));
            // The file name is the failure message. Apply is enabled only for skins that are
            // neither basic nor light.
            assertEquals(skin.getFile().getName(), !skin.isBasic() && !skin.isLightMode(), page.applyButton.isEnabled());
        }
        PreferencesJobsTest.close("Cancel");
    }
}
