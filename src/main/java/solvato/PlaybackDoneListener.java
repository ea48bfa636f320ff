/*
 * When a property named done changes, reports a PlayerEvent with code 6 for the dual sound
 * player's second player to PlayerStateNotifier; other properties are ignored.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PlaybackDoneListener implements PropertyChangeListener{
   PlaybackDoneListener(MixerPanel3 mixerPanel){
   }

   public final void propertyChange(PropertyChangeEvent event){
      if(event.getPropertyName().equals("done")){
         PlayerEvent pe=new PlayerEvent(DualSoundPlayer.getInstance().getPlayer2(),6);
         PlayerStateNotifier.getInstance().firePlayerStateChanged(pe);
      }
   }
}
