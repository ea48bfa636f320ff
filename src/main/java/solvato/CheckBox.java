package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JCheckBox;

/**
 * Check box (or icon toggle) of the program, painted antialiased if so set,
 * with an optional keyboard shortcut.
 */
public class CheckBox extends JCheckBox {

    private String shortcut;

    public CheckBox() {
        super();
        initLayout();
    }

    public CheckBox(String text) {
        super(text);
        initLayout();
    }

    private void initLayout() {
        // Replaces the look-and-feel UI; a later updateUI call would put the look-and-feel UI
        // back.
        setUI(new CheckBoxUI());
    }

    /**
     * @param shortcut text of the keyboard shortcut of this button, e.g. "Alt+F1"
     */
    public final void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    @Override
    public void addNotify() {
        super.addNotify();
        // Same dark-text rule as CaptionLabel; it needs a parent, which exists by now.
        CaptionLabel.darkOnWhite(this);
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
