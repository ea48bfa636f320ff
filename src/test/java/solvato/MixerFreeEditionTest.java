package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Component;

import javax.swing.ActionMap;

import org.junit.Test;

import com.solvato.main.view.LicensedStart;

/**
 * The gates of the mixer jobs in the free edition, which has no mixer feature: no deck effects
 * (D8, ISFA 1), no crossfade buttons (D10, ISFA 7), no custom fading curve (D11, ISFA 10).
 */
public class MixerFreeEditionTest {

    @Test
    public void theFreeEditionLeavesOutTheGatedMixerParts() throws Exception {
        // The mute key stays bound, so the missing effect keys below are left out by the edition
        // rather than by an empty action map.
        ActionMap keys = LicensedStart.open(3, LicensedStart.FREE).getMainPanel().getActionMap();
        MixerPanel mixer = MixerPanel.getInstance();
        assertNotNull(keys.get("p1_mute_on"));
        assertNull(keys.get("p1_efx_flanger_on"));
        assertNull(keys.get("p2_efx_cutoff_on"));
        // A null parent means the control is built but never added to a panel.
        assertNull(mixer.getLeftPanel().getFlanger().getParent());
        assertNull(mixer.getRightPanel().getCutoffButton().getParent());
        assertNull(mixer.getMidPanel().getCrossfadeRightButton().getParent());
        assertNull(mixer.getMidPanel().getCrossfadeLeftButton().getParent());
        int curves = 0;
        for (Component c : mixer.getMidPanel().getFadingPanel().getComponents()) {
            if (c instanceof FadingModeButton) {
                curves++;
            }
        }
        // Only three fading mode buttons are added to the fading panel.
        assertEquals(3, curves);
    }
}
