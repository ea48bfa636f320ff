/*
 * Skinned button that starts a crossfade on the mixer's middle panel, with its skin taken from
 * either the dual player layout or the single mixer layout.
 */
package solvato;

import java.awt.event.ActionEvent;

/**
 * Starts a crossfade from the fading panel.
 */
public final class FadeButton extends BaseButton {

    public FadeButton(MixerPanel3 mixer, boolean dualMode) {
        super("mixer,b_fade", "fade");
        if (dualMode) {
            loadSkinByName("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/button[@id='fade']");
        } else {
            loadSkinByName("mixer/switchable_panel/fadingpanel/button[@id='fade']");
        }
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Reaches the middle panel through the MixerPanel singleton.
        MixerPanel.getInstance().getMidPanel().startCrossfade(null);
    }
}
