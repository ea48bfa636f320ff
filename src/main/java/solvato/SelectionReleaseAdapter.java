/*
 * On mouse release, records whether the left button was used as the selection's primary flag, then
 * clicks the panel's play button and updates its progress.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class SelectionReleaseAdapter extends MouseAdapter {
    private PlayerControl owner;

    SelectionReleaseAdapter(PlayerControl g){
       super();

       this.owner=g;
    }

    public final void mouseReleased(MouseEvent e){
       if(SwingUtilities.isLeftMouseButton(e)){
          this.owner.selection.setPrimaryButton(true);
       }
       else{
          this.owner.selection.setPrimaryButton(false);
       }

       // The flag is set before the click, so anything the click triggers sees the new value.
       this.owner.panel.getPlayButton().doClick();

       this.owner.panel.updateProgress(true);
    }
}
