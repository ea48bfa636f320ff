/*
 * Runnable that, when run, looks up the sound player panel for the stored player ID through the
 * owner's mixer and clicks its cue button.
 */
package solvato;

final class ClickSlotTask implements Runnable{
   private int playerId;
   private ReleaseLockAction owner;

   ClickSlotTask(ReleaseLockAction parent, int playerId1){
      this.owner=parent;
      this.playerId=playerId1;
   }

   public final void run(){
       this.owner.mixer.getSoundPlayerPanelByPlayerID(this.playerId).getCueButton().doClick();
   }
}
