package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXTaskPane;

/**
 * Label of the program's panels and dialogs, painted antialiased if so set.
 */
public class CaptionLabel extends JLabel {

    public CaptionLabel() {
        super();
        initFont();
    }

    public CaptionLabel(String text) {
        super(text);
        initFont();
    }

    private void initFont() {
        setFont(ViewTheme.getInstance().mediumFont);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Done here because the parent, and so its background, is only known once the label has
        // been added.
        darkOnWhite(this);
    }

    /**
     * On the white task panes of the settings, and on panels the code paints white,
     * a text in the theme's colour is painted dark.
     */
    static void darkOnWhite(JComponent text) {
        // Needs a parent, which exists by the time addNotify runs.
        Color back = text.getParent().getBackground();
        // Only a look-and-feel foreground (UIResource) is replaced, so a colour set in code stays.
        if (text.getForeground() instanceof UIResource
                && (SwingUtilities.getAncestorOfClass(JXTaskPane.class, text) != null
                    || Color.white.equals(back) && !(back instanceof UIResource))) {
            text.setForeground(ViewTheme.pureBlackColor);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (SystemPreferences.getInstance().isAntialiased()) {
            g2.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }
        super.paintComponent(g2);
    }
}
