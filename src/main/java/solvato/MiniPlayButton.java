/*
 * Drives the mini window's current player from a single skinned toggle button. For an idle player
 * the button starts playback and runs a repeating timer that feeds a mouse-event toggler. For a
 * paused player it calls setPlaybackPaused(false), and for a playing one togglePlay(false); both
 * of these cases then stop the timer and reset the button. deactivate stops the timer and returns
 * the button to its rollover look.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

final public class MiniPlayButton extends SkinnedToggleButton implements ActionListener {

   private MiniModeWindow miniWindow;
   SoundPlayerPanel soundPlayerPanel;
   private CueButton2 cueButton;
   private Timer timer;

   public MiniPlayButton(MiniModeWindow miniWindow) {
      this.miniWindow = miniWindow;
      this.actionKey = "play";
      this.addActionListener(this);
      WidgetFactory.getInstance().updateJButton(this, "soundplayer,b_play1");
      this.addMouseListener(new PlayButtonMouseListener(this));
      this.loadSkin("minimode,togglebutton", "play");
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Looked up again on every press, so the button acts on whichever player the mini window
      // currently reports.
      this.soundPlayerPanel = this.miniWindow.getCurrentPlayer();
      this.player = this.soundPlayerPanel.getPlayer();
      if (!this.player.isPlaying() && !this.player.isPaused()) {
         this.player.play();
         this.getCueButton().resetState();
         // The timer is created once and reused: 400 ms between ticks and no initial delay, so the
         // first tick comes right after start.
         if (this.timer == null) {
            this.timer = new Timer(400, new ToggleMouseEventListener(this));
            this.timer.setInitialDelay(0);
         }

         this.setRolloverEnabled(true);
         this.setSelected(false);
         // This guard keeps a running timer from being restarted.
         if (!this.timer.isRunning()) {
            this.timer.start();
         }
      } else if (this.player.isPaused()) {
         this.soundPlayerPanel.setPlaybackPaused(false);
         this.stopAndReset();
      } else {
         this.soundPlayerPanel.togglePlay(false);
         this.stopAndReset();
      }

   }

   /**
    * Shared end state of the paused and playing branches: cue reset, timer stopped, rollover off,
    * selected, and button mode 1.
    */
   private void stopAndReset() {
      this.getCueButton().resetState();
      if (this.timer != null) {
         this.timer.stop();
      }

      this.setRolloverEnabled(false);
      this.setSelected(true);
      this.setButtonMode(1);
   }

   private CueButton2 getCueButton() {
      // Fetched lazily from the mini window and cached; a null result is retried on the next call.
      if (this.cueButton == null) {
         this.cueButton = this.miniWindow.getCueButton();
      }

      return this.cueButton;
   }

   public final void deactivate() {
      if (this.timer != null) {
         this.timer.stop();
      }

      this.setRolloverEnabled(true);
      this.setSelected(false);
      // Sends a synthetic MOUSE_EXITED through the normal mouse handling so any rollover look is
      // cleared before mode 2 is set.
      MouseEvent event = new MouseEvent(this, MouseEvent.MOUSE_EXITED, System.currentTimeMillis(), 0, 1, 1, 0, false);
      this.processMouseEvent(event);
      this.setButtonMode(2);
   }
}
