/*
 * Runnable that, when run, clicks the cue button of the worker owner's primary player.
 */
package solvato;

final class ButtonClickTask implements Runnable{
   private FadeWorker2 owner;

   ButtonClickTask(FadeWorker2 worker){
      this.owner=worker;
   }

   public final void run(){
       this.owner.owner.primaryPlayer.getCueButton().doClick();
   }
}
