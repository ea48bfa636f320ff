/*
 * Named Swing action that removes the playlist table's selected tracks; the name passed in becomes
 * the action's label.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PanelAction extends AbstractAction {
    
    private PlayListTable parent = null;
    
    PanelAction(PlayListTable parent, String name){
        super(name);
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent ae) {
        parent.removeSelectedTracks();
    }
}
