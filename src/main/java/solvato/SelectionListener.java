/*
 * Item listener that copies the newly selected Player into its PlayerSelector's selectedPlayer
 * field; deselection events are ignored, so the field keeps the last selection.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionListener implements ItemListener {

    private PlayerSelector owner;
    
    
    SelectionListener(PlayerSelector owner) {
        this.owner = owner;
    }


    public final void itemStateChanged(ItemEvent e) {

        Player selectedPlayer = (Player)e.getItem();
        if (e.getStateChange() == ItemEvent.SELECTED)  {
            this.owner.selectedPlayer = selectedPlayer;
        }
    }

}
