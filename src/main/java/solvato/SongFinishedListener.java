/*
 * On each action event, updates the preview player's progress; once updateProgress reports the
 * song done, it selects the stop button, logs the player ID and stops the player.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SongFinishedListener implements ActionListener{
   private PreviewPlayerPanel player;

   SongFinishedListener(PreviewPlayerPanel playerPanel3){
      this.player=playerPanel3;
   }

   public final void actionPerformed(ActionEvent event){
      boolean songDone;
      if(songDone=player.updateProgress()){
         this.player.stopButton.setSelected(true);
         this.player.logger.info("Player "+this.player.playerEngine.getPlayerId()+": Song finished.");
         this.player.stop();
      }
   }
}
