/*
 * On each action event it asks the panel to update its progress. Once the song is reported
 * finished and the side bar toggle is not selected, it clicks cue and logs. Unless fading is
 * toggled on, it may then remove the played entry from the playlist and load the next file.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.widgets.filearchive.ArchiveEntry;

final class SongFinishedListener2 implements ActionListener {

   final SoundPlayerPanel owner;


   SongFinishedListener2(SoundPlayerPanel owner) {
      this.owner = owner;
   }


   @SuppressWarnings("unchecked")
   public final void actionPerformed(ActionEvent e) {
      boolean finished = owner.updateProgress(true);
      if (finished && !owner.sideBar.isSelected()) {
         owner.getCueButton().doClick();
         owner.logger.info("Player " + owner.getPlayerId() + ": Song finished.");
         if (MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeToggle().isSelected()) {
            // With the fade toggle on, only the cue click and log happen: nothing is removed and
            // no next file is loaded.
            return;
         }
         SwingWorker worker = null;
         if (owner.preferences.isRemovePlayedFiles()) {
            ArchiveEntry current = owner.getCurrentFile();
            if (current != null) {
               owner.songControl.getPlaylistModel().removeItem(current);
            }
         }
         // The next file loads when a seek is pending, or when auto-load is on and this player is
         // not in tracks mode.
         if (owner.pendingSeek || (owner.preferences.sp_isLoadNextTrackWhenSongHasFinished()
               && !owner.preferences.sp_isTracksModeOn(owner.getPlayerId()))) {
            worker = owner.loadNextFile();
         }
         // The listener is registered only for a pending seek, and only if loadNextFile returned a
         // worker.
         if (owner.pendingSeek && worker != null) {
            worker.addPropertyChangeListener(new TaskDoneListener2(this));
         }
      }
   }

}
