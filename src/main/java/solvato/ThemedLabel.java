/*
 * A caption label styled as a left-aligned, opaque headline with a 10-pixel left inset, the
 * theme's headline colours and a bold medium font.
 */
package solvato;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public final class ThemedLabel extends CaptionLabel {

    public ThemedLabel() {
        initStyle();
    }

    public ThemedLabel(String text) {
        super(text);
        initStyle();
    }

    private void initStyle() {
        this.setHorizontalAlignment(SwingConstants.LEFT);
        setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        this.setOpaque(true);
        this.setBackground(com.solvato.main.view.ViewTheme.headlineBackground);
        this.setForeground(com.solvato.main.view.ViewTheme.headlineForeground);
        this.setFont(com.solvato.main.view.ViewTheme.getInstance().boldMediumFont);
    }

    @Override
    public void updateUI() {
        // Only the theme colours are reapplied after the base update; the font, border and
        // alignment set in initStyle are not reapplied here.
        super.updateUI();
        this.setBackground(com.solvato.main.view.ViewTheme.headlineBackground);
        this.setForeground(com.solvato.main.view.ViewTheme.headlineForeground);
    }
}
