/*
 * When run, looks up the sound player panel for the stored player id through the holder's mapper
 * and nudges its silence meter by a count of five.
 */
package solvato;

final class PlayerSlotRunnable implements Runnable {

   private int playerId;
   private PlayerSlotHandler holder;

   PlayerSlotRunnable(PlayerSlotHandler holder, int playerId) {
      this.holder = holder;
      this.playerId = playerId;
   }

   @Override
   public final void run() {
      this.holder.mapper.getSoundPlayerPanelByPlayerID(this.playerId).getSilenceMeter().nudgeByCount(5);
   }
}
