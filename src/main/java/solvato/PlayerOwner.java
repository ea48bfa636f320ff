/*
 * Radio button that takes no focus, uses a 5-pixel icon-text gap and a RadioButtonGapUI. It paints
 * with the theme's rendering hints when the antialiasing preference is on. Its tooltip is the
 * normal tooltip text followed by a suffix in parentheses, and the same suffix is returned as its
 * shortcut text. refresh and release do nothing.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import com.solvato.main.view.ViewTheme;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JRadioButton;

public final class PlayerOwner extends JRadioButton
    implements KnobInterface
{
    public PlayerOwner()
    {
        // Both constructors share initLayout, so a button with text and one without are set up the
        // same way.
        initLayout();
    }

    private void initLayout()
    {
        setFocusable(false);
        setIconTextGap(5);
        setUI(new RadioButtonGapUI());
    }

    public PlayerOwner(String s)
    {
        super(s);
        initLayout();
    }

    protected final void paintComponent(Graphics g)
    {
        Graphics2D graphics2d = (Graphics2D)g;
        if(SystemPreferences.getInstance().isAntialiased())
        {
            ViewTheme viewtheme = ViewTheme.getInstance();
            // Theme hints are added on top of the existing ones, not in their place, before the
            // standard painting runs.
            graphics2d.addRenderingHints(viewtheme.renderingHints);
        }
        super.paintComponent(graphics2d);
    }

    public final String getShortcutText()
    {
        return tooltipSuffix;
    }

    public final void setTooltipSuffix(String suffix)
    {
        tooltipSuffix = suffix;
    }

    public final String getToolTipText()
    {
        // For example, tooltip text "Play" and suffix "F1" give "Play(F1)".
        return super.getToolTipText() + "(" + tooltipSuffix + ")";
    }

    public final void refresh()
    {
    }

    public final void release()
    {
    }

    private String tooltipSuffix;
}
