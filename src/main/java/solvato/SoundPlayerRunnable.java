package solvato;

final class SoundPlayerRunnable implements Runnable {

   private int playerId;
   private int value;
   private PlayerCommandHandler controller;

   SoundPlayerRunnable(PlayerCommandHandler controller, int playerId, int value) {
      this.controller = controller;
      this.playerId = playerId;
      this.value = value;
   }

   @Override
   public final void run() {
      this.controller.mapper.getSoundPlayerPanelByPlayerID(this.playerId).getSelector().select(this.value, true);
   }
}
