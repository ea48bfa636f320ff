/*
 * Loads a playlist entry into a sound player on a SwingWorker thread and then updates the player,
 * the archive and listeners. doInBackground checks the preconditions, may ask the user to confirm
 * interrupting playback, loads the file and pushes UI steps (button click, pitch reset, auto
 * volume) through invokeAndWait so each finishes before the next. It returns whether loading
 * succeeded. done reads that result on the event thread, resets the player's effect controls,
 * records the play in the file archive, fires a player event and reports "task_done".
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

// -- Load file task worker class --------------------------------------------------------------------------------
final class LoadFileWorker extends SwingWorker {
    final ArchiveFileEntry soundFile;
    final SoundPlayerPanel playerPanel;

    LoadFileWorker(SoundPlayerPanel panel, ArchiveFileEntry soundFile) {
        this.playerPanel = panel;
        this.soundFile = soundFile;
    }

    /**
     * Runs off the event thread; the returned Object is a Boolean that done() casts back.
     */
    protected final Object doInBackground() throws Exception {
        if (this.soundFile == null) {
            return false;
        }
        // Do not load file when player is still playing and the corresponding
        // system property states so
        if (SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped() && this.playerPanel.isPlaying()) {
            // Skips the load only when the preference asks for it and the player is currently
            // playing.
            return false;
        }
        int cuePointCount = soundFile.getIndex();
        
        // For an index of -1, the entry's index is replaced by its position in the player's song
        // table; this changes the entry object itself.
        if (cuePointCount == -1) {
            ArchiveFileEntry track = soundFile;
            track.setIndex(this.playerPanel.songControl.getTable().indexOfTrack(soundFile));
        }

        // Display a warning message before loading a track into a
        // currently playing player
        int result;
        if (this.playerPanel.isPlaying() && SystemPreferences.getInstance().isShowPlayerInterruptConfirmation()) {
            String title = WidgetFactory.getInstance().createMessageNew("soundplayer/dialogs/load_file_confirmation/title");
            String msg = WidgetFactory.getInstance().createMessageNew("soundplayer/dialogs/load_file_confirmation/message");
            
            // Any answer other than YES_OPTION ends the load here with false.
            if ((result = AppOptionPane.showConfirm(MainWindow.getInstance(), msg, title, 0)) != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        // Runs only when a file is already loaded (non-null, non-empty name), calling
        // startPlayback(false) before the new file replaces it.
        if (this.playerPanel.getPlayer().getFilename() != null && !this.playerPanel.getPlayer().getFilename().equals("")) {
            this.playerPanel.startPlayback(false);
        }

        boolean fileLoaded = false;
        
        // The current file, the time label and both positions change only after loadFile reports
        // success.
        if ((fileLoaded = this.playerPanel.getPlayer().loadFile(this.soundFile.getFile()))) {
            this.playerPanel.setCurrentFile(this.soundFile);
            this.playerPanel.getTimeLabel().setItem(this.playerPanel.getCurrentFile());
            this.playerPanel.getPlayer().setPosition(0L);
            this.playerPanel.getPlayer().setCuePosition(0L);
            
            // invokeAndWait blocks this worker until the Runnable has run on the event thread,
            // which keeps the steps below in order; its InterruptedException or
            // InvocationTargetException leaves doInBackground and reaches done() through get().
            SwingUtilities.invokeAndWait(new ClickButtonRunnable(this));
            
            final ResetPitchTask pitchTask = new ResetPitchTask(this);
            SwingUtilities.invokeAndWait(pitchTask);
            
            // Compute the volume from the gain offsets when volume normalization is on
            int currentVolume = 0;
            // Volume stays 0 when normalization is off. With it on, a gain in dB becomes a
            // percentage as 100 * 10^(dB/20), rounded: a total of -6 dB gives 100 * 0.501 = 50,
            // and 0 dB gives 100.
            if (this.playerPanel.preferences.isVolumeNormalization()) {
            	// When the entry's volume is 999, only the offset without RG is used; otherwise
            	// the entry's volume is added to the offset with RG.
            	if (this.soundFile.getVolume() == 999) {
            		currentVolume = Math.round((float)(100.0d*Math.pow(10, (this.playerPanel.preferences.getGainOffsetWithoutRG()/20.0d))));
            	} else {
            		currentVolume = Math.round((float)(100.0d*Math.pow(10, ((this.soundFile.getVolume()+this.playerPanel.preferences.getGainOffsetWithRG())/20.0d))));
            	}
            }

            final AutoVolumeTask task = new AutoVolumeTask(this, currentVolume);
            SwingUtilities.invokeAndWait(task);
            
            // Set automatic silence detection
            if (this.playerPanel.preferences.audio_isUseSilenceDetection() && NativeAudioPlayer.isFeatureAvailable(20)) {
        		// Started only when the preference is on and
        		// NativeAudioPlayer.isFeatureAvailable(20) is true; the thread is never joined, so
        		// it may still run after done().
        		Thread silenceDetection = new Thread(new SilenceDetectionTask(this));
        		silenceDetection.start();
            }
            
            // True for every even player id: for id 2, 2 % 2 == 0, and 2 % 2 != 1 already makes
            // the first part true.
            if ((this.playerPanel.getPlayerId() % 2 != 1 || !this.playerPanel.getSyncButton().isSelected())
                    && this.playerPanel.getPlayerId() % 2 == 0) {
                MixerPanel.getInstance();
            }
            
            // Repaint the whole panel
            this.playerPanel.repaint();
            
        } else {
            // If fadetoggle is selected, then dont show dialog
            FadingPanel fadingPanel = FadingPanel.getInstance();
            
            if (!fadingPanel.getFadeToggle().isSelected()) {
                String title = WidgetFactory.getInstance().createMessageNew("errors/jdialog[@id='load_file']/title");
                // The "$1" placeholder in the message becomes the file path; quoteReplacement
                // keeps backslashes and dollar signs in the path literal.
                String msg = WidgetFactory.getInstance().createMessageNew("errors/jdialog[@id='load_file']/message").replaceFirst("\\$1", java.util.regex.Matcher.quoteReplacement(this.soundFile.getPath2()));
                AppOptionPane.showMessageDialog(MainWindow.getInstance(), msg, title, 0);
            }
        }
        // Stored whether or not loading succeeded, as long as no early return happened.
        SystemPreferences.getInstance().setLastSoundFile(this.playerPanel.getPlayerId(), this.playerPanel.songControl.getTable().getCurrentFileRow());
        return fileLoaded;
    }

    protected final void done() {
        super.done();
        boolean fileLoaded = false;
        
        try {
            // If doInBackground threw, get() throws ExecutionException, which is logged and leaves
            // fileLoaded false.
            fileLoaded = (Boolean) this.get();
        }
        catch (InterruptedException interruptedExc) {
            this.playerPanel.logger.log(Level.WARNING, "", interruptedExc);
        }
        catch (ExecutionException executeExc) {
            this.playerPanel.logger.log(Level.WARNING, "", executeExc);
        }
        // done() runs on the event thread, so these resets and archive updates happen there, and
        // only after a successful load.
        if (fileLoaded) {
            this.playerPanel.getSideBar().reset();
            this.playerPanel.getEchoControl().reset();
            this.playerPanel.getFilterControl().reset();
            this.soundFile.incrementPlayCount();
            
            FileArchiveManager.getInstance().updateFileHits(this.soundFile);
            FileArchivePanel.getInstance().getTable().addFile(this.soundFile);
            MainWindow.getInstance().flushTagUpdates();            
            SoundPlayerPanel.firePlayerEvent(this.playerPanel, new PlayerEvent(this.playerPanel, 0, this.soundFile));
        }
        this.setProgress(100);        
        // Listeners receive the load result as the new value of "task_done".
        this.firePropertyChange("task_done", false, fileLoaded);
    }
}
