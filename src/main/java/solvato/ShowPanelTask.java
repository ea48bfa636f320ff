/*
 * Runnable that fires a player-state change through the PlayerStateNotifier singleton, carrying
 * the silence detection owner's player panel and the value 12.
 */
package solvato;

import com.solvato.main.view.PlayerStateNotifier;

final  class ShowPanelTask
    implements Runnable
{
    private SilenceDetectionTask owner;
 
    ShowPanelTask(SilenceDetectionTask a1) {
        this.owner = a1;
    }

    public final void run() {
        PlayerEvent event  = new PlayerEvent(this.owner.owner.playerPanel, 12);
        PlayerStateNotifier.getInstance().firePlayerStateChanged(event);
    }

}
