/*
 * Mouse handler on the skin list that applies the selected skin on a double click, but only when
 * the edition allows that skin.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *
 * Catches double click events and applies the selected skin.
 *
 */
final class SkinDoubleClickListener extends MouseAdapter {
    SkinDoubleClickListener(SkinSelectionPanel panel) {
        super();
        this.panel = panel;
    }

    private SkinSelectionPanel panel;

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2) {
            SkinInfo skinInfo = (SkinInfo) panel.skinList.getSelectedValue();
            // Allowed on professional or professional demo editions, for skins with effects, or
            // for basic skins on a basic edition; any other double click is ignored.
            if (NativeAudioPlayer.isProfessional() || NativeAudioPlayer.isProfessionalDemo() ||
                    skinInfo.hasEffects() || (NativeAudioPlayer.isBasic() &&
                                              skinInfo.isBasic()))
                panel.applySelectedSkin();
        }
    }
}
