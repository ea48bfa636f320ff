/*
 * Mouse listener that opens the pitch configuration dialog for the owning label's player at the
 * point where the mouse was pressed.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final  class PopupMouseListener
    extends MouseAdapter
{
    private SkinLabel owner;
 
    PopupMouseListener(SkinLabel a) {
        this.owner = a;
    }

     @Override
     public final void mousePressed(MouseEvent event) {
         Point p1 = event.getPoint();
         // Converts in place: the press point is relative to the label, and the dialog is placed
         // in screen coordinates.
         SwingUtilities.convertPointToScreen(p1, owner);
         PitchConfigDialog
               .forSlot(this.owner.owner.getPlayerId())
               .showAt(true, p1);          
    }

}
