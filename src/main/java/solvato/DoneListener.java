/*
 * Property listener that reacts only to a property named "done", answering it with a player-state
 * change: a PlayerEvent built from player 1 of the DualSoundPlayer singleton and the value 6.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.solvato.main.view.PlayerStateNotifier;

final class DoneListener
    implements PropertyChangeListener
{

    DoneListener(MixerPanel3 m) {
    }

    public  final void propertyChange(PropertyChangeEvent e) {
        String pn = e.getPropertyName();
        if (pn.equals("done")) {
            PlayerEvent playerEvent = new PlayerEvent(DualSoundPlayer.getInstance().getPlayer1(), 
                                                      6);
            PlayerStateNotifier.getInstance().firePlayerStateChanged(playerEvent);
        }

    }
}
