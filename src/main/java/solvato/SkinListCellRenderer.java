/*
 * Renders skin entries in a list: each SkinInfo shows its display name, the skin matching the
 * current skin preference's file is bold and marked as current, and skins not available in the
 * running edition are greyed and tagged with the edition they need. Other values are shown through
 * toString.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public final class SkinListCellRenderer extends DefaultListCellRenderer
{
    /**
     * Fetched lazily on the first render.
     */
    private com.solvato.preferences.SystemPreferences preferences;
    public SkinListCellRenderer()
    {
    }

    public Component getListCellRendererComponent(JList jList, Object object, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel jLabel = (JLabel) super.getListCellRendererComponent(jList, object,
                index,isSelected, cellHasFocus);
        if (this.preferences == null) {
            this.preferences = SystemPreferences.getInstance();
        }
        String fileName = this.preferences.getSkin(false).getFile();
        if (object instanceof SkinInfo) {
            SkinInfo skinInfo = (SkinInfo) object;
            jLabel.setText(skinInfo.getDisplayName());
            String absoPath = skinInfo.getFile().getAbsolutePath();
            if (absoPath.equals(fileName)) {
                jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));
                jLabel.setText(jLabel.getText() + " [current skin]");
            }
            // && binds tighter than ||, so a skin is restricted when the basic edition meets a
            // light-mode skin, the free edition meets a light-mode or basic skin, or the home
            // edition meets a non-home skin.
            if (ModeFlags.isBasicEdition() && skinInfo.isLightMode() || ModeFlags.isFreeEdition() && (skinInfo.isLightMode() || skinInfo.isBasic()) || (ModeFlags.isHomeEdition() && !skinInfo.isHome())) {
                // Restricted rows use dim grey when selected and light grey otherwise.
                if (isSelected) {
                    jLabel.setForeground(ViewTheme.dimGreyColor);
                }
                else {
                    jLabel.setForeground(ViewTheme.lightGreyColor);
                }
                // Light-mode skins get the professional edition tag, all other restricted skins
                // the basic one.
                if (skinInfo.isLightMode()) {
                    jLabel.setText(jLabel.getText() + " (" + "SolvaTo Professional" + ")");
                }
                else {
                    jLabel.setText(jLabel.getText() + " (" + "SolvaTo Basic" + ")");
                }
            }
        }
        else {
            jLabel.setText(object.toString());
        }
        return jLabel;
    }
}
