/*
 * Action listener that, on any action event, calls the static PlaylistChooserPanel.cancel with the
 * panel given at construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener{
   private PlaylistChooserPanel target;

  ActionForwarder(PlaylistChooserPanel target){
     this.target=target;
  }

   public final void actionPerformed(ActionEvent event){
       PlaylistChooserPanel.cancel(this.target);
  }
}
