/*
 * Change listener that makes the given VolumeModel update its line position on every change event,
 * whatever its source.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeForwarder implements ChangeListener{
   private VolumeModel target;

   ChangeForwarder(VolumeModel model){
     this.target=model;
  }

   public final void stateChanged(ChangeEvent e){
     this.target.updateLinePosition() ;
  }
}
