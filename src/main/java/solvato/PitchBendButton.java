/*
 * Momentary pitch-down button for a sound player. A left press saves the current pitch and starts
 * a 30 ms timer whose listener drives the bend, while a right press lowers the pitch in steps of
 * 10. Releasing any mouse button stops the timer and restores the pitch saved at the start of the
 * hold.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class PitchBendButton extends BaseButton implements MouseListener {
   private boolean active =false;
   private Timer timer;
   double bendAmount=1.0;
   /**
    * Pitch restored by endBend; it is taken only when a hold starts, so repeated right presses
    * within one hold all return to the first value.
    */
   private double savedPitch=100.0;
   private long rampDuration;
   double currentBend;
   double remainingTime;

   public PitchBendButton (SoundPlayerPanel panel) {
      super(panel ,"soundplayer,b_pitchbend_down", "pitchBendDown_pressed");
      System.currentTimeMillis();
      this.rampDuration=1000;
      this.currentBend=0.0;
      this.remainingTime=0.0;

      this.timer= new Timer(30, new PitchBendTimerListener(this));
      addMouseListener(this);

      loadSkin("dualsoundplayer,soundplayer,button" ,"pitchbenddown");
   }

   public final void mouseClicked (MouseEvent event) {}

   public final void mousePressed (MouseEvent e) {
      if (SwingUtilities.isRightMouseButton(e)) {
         if (!this.active) {
            this.savedPitch=player.getPitch();
            this.markHeld();
         }
         // Example: two right presses from pitch 100 call decreasePitch(10.0) twice, and on
         // release endBend sets 100 again.
         player.decreasePitch(10.0);
      } else
         this.beginBend();
   }

   public final void mouseReleased (MouseEvent event) {
      this.endBend();
   }

   public final void mouseEntered (MouseEvent event) {}
   public final void mouseExited (MouseEvent event) {}

   public final void beginBend() {
      if (!this.active) {
         this.savedPitch=player.getPitch();
         this.bendAmount=0.0;
         this.currentBend=0.0;
         // The ramp restarts from zero with the full 1000 ms duration on every new hold.
         this.remainingTime=this.rampDuration;
         this.timer.start();
         this.markHeld();
      }
   }

   private void markHeld() {
      this.active=true;
      this.setSelected(true);
   }

   public final void endBend() {
      this.active=false;
      this.timer.stop();
      player.setPitch(this.savedPitch);
      this.setSelected(false);
   }

   public final void actionPerformed (ActionEvent event) {}

   /**
    * Returns the square root of value; for example, 0.25 gives 0.5.
    */
   static double access$5100(double value) {
      return Math.sqrt(value);
   }
}
