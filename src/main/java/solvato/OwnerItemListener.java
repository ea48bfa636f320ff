/*
 * On each item change, enables or disables light control on the owning panel to match its
 * enableBox selection.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OwnerItemListener
        implements ItemListener  {
    private LightControllerPanel owner;


    OwnerItemListener(LightControllerPanel owner) {
        this.owner = owner;
    }


    public final void itemStateChanged(ItemEvent e) {
        owner.enableLightControl(owner.enableBox.isSelected());
    }

}
