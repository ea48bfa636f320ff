/*
 * Button UI that reads its defaults under the "CheckBox." prefix and takes its icon from the
 * UIManager key "CheckBox.icon".
 */
package solvato;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

public final class CheckBoxUI extends RadioButtonGapUI
{
    public final String getPropertyPrefix()
    {
        return "CheckBox.";
    }

    public final void installDefaults(AbstractButton button)
    {
        super.installDefaults(button);
        // Assigned after the superclass defaults are installed, so this icon is the one that stays
        // in place.
        this.icon = UIManager.getIcon(this.getPropertyPrefix() + "icon");
    }
}
