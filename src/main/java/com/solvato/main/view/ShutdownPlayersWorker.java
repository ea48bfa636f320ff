/*
 * Background shutdown step that stops auto mix, shuts down the dual sound player and then disposes
 * all models. Before the player phase and before the cleanup phase it publishes a localized status
 * text, so listeners can show progress. The returned string is only informational.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import solvato.AutoMixController;
import solvato.ModelManager;
import solvato.WidgetFactory;

final class ShutdownPlayersWorker
      extends SwingWorker
{
   private WidgetFactory messageSource;
   private ShutdownMainWorker parent;
  

   ShutdownPlayersWorker(ShutdownMainWorker dialog, final WidgetFactory factory) {
      parent = dialog;
      messageSource = factory;
   }
   
   
   /**
    * Auto mix is stopped first so it no longer drives the players while they are shut down.
    */
   protected final Object doInBackground() {

      // disable automix before the players are stopped
      AutoMixController.getInstance().stopAutoMix(false);

      String stopAllPlayersMessage = messageSource.createMessageNew("main/shutdown_dialog/label[@id='shutdown_solvato']");
      publish(new Object[] {stopAllPlayersMessage});
      try {
         Thread pt = parent.mainWindow.mainPanel.getDualSoundPlayer().shutdown(SystemPreferences.getInstance().sp_isBrakePlayersOnQuit());
         // join(20000) returns after 20 seconds even if the player thread still runs, and
         // releasePlayers is then called anyway.
         pt.join(20000); // wait max 20 secs
         parent.mainWindow.mainPanel.getDualSoundPlayer().releasePlayers();
      }
      catch (InterruptedException inEx) {
         parent.mainWindow.log.log(Level.WARNING, "", inEx);
      }

      // now that all Players are shut down it's save to clean up the rest
      String cleanupAudioEngine= messageSource.createMessageNew("main/shutdown_dialog/label[@id='cleanup_audio_engine']");
      publish(new Object[] {cleanupAudioEngine});

      ModelManager.getInstance().disposeAll();

      return "Shutdown Players done.";
   }
}
