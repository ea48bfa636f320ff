package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * Special button that takes a basic {@link JToggleButton}
 * and extends its functionality by a shortcut attribute.
 * This shortcut will automatically update the tooltip
 * to show the button's shortcut.
 */
public class ShortcutToggleButton extends JToggleButton implements KnobInterface {

    private String shortcutText;
    protected String actionKey;
    protected SystemPreferences preferences;
    private boolean tooltipEnabled = true;

    /**
     * Disables shortcut appendix to tooltip.
     * @param b ignored; the appendix is always disabled.
     */
    public final void disableShortcutTooltip(boolean b) {
        // Nothing sets this back to true.
        tooltipEnabled = false;
    }

    public ShortcutToggleButton() {
        super();
        preferences = SystemPreferences.getInstance();
    }

    /**
     * preferences is not set by this constructor, so loadSelectedState and saveSelectedState need
     * the no-argument one.
     */
    public ShortcutToggleButton(String s) {
        super(s);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2D = (Graphics2D) g;
        if(SystemPreferences.getInstance().isAntialiased()) {
            g2D.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }
        super.paintComponent(g2D);
    }

    /**
     * Paints through JToggleButton without the antialiasing hints.
     */
    protected final void paintBase(Graphics2D g) {
        super.paintComponent(g);
    }

    public final String getShortcutText() {
        KeyStroke keyStroke;
        // Retrieve accelerator keystroke (mapping)
        if (shortcutText == null && (keyStroke = KeyMapManager.getInstance().getKeyStrokeFor(this.actionKey)) != null) {
            String keyText = KeyEvent.getKeyText(keyStroke.getKeyCode());
            String modif = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
            shortcutText = modif + "+" + keyText;
        }
        return shortcutText;
    }

    @Override
    public String getToolTipText() {
        if (tooltipEnabled) {
            if (shortcutText == null) {
                getShortcutText();
            }
            if (shortcutText != null) {
                // The shortcut is appended in brackets after the normal tooltip.
                return super.getToolTipText() + " (" + shortcutText + ")";         // Adds (shortcut) to tooltip
            }
        }
        return super.getToolTipText();
    }

    /**
     * Load the selection state from the preferences and set it for this button
     */
    public void loadSelectedState() {
        setSelected(preferences.isButtonSelected(this.actionKey));
    }

    public void saveSelectedState() {
        preferences.setButtonSelected(this.actionKey, isSelected());
    }

    /**
     * Widened to public so other classes can send synthetic mouse events, as CueButton2.resetState
     * does.
     */
    @Override
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
    }

    /**
     * Toggles the selection state of this button.
     *
     * @return True if button is selected,
     *         False otherwise.
     */
    public final boolean toggleSelection() {
        // Returns the state after toggling.
        setSelected(!isSelected());
        return isSelected();
    }
}
