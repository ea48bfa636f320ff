/*
 * Advances a fade by one step on each timer tick: it raises the fader by 0.3 and then sleeps until
 * the step's target time, which grows with the square root of the step count.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

final class FadeTimerListener implements ActionListener {

   private FadeAnimator animator;

   FadeTimerListener(FadeAnimator animator) {
      this.animator = animator;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      this.animator.step = this.animator.step + 1.0;
      // Target times follow 100 × √step; going from step 3 to step 4 gives 200 after 173.2, so the
      // sleep is 26 ms, and later gaps keep shrinking.
      this.animator.targetTime = FadeAnimator.squareRoot(this.animator.step) * 100.0;
      this.animator.fader.increaseValue(0.3);
      // waits until the computed time of this step is reached
      long delay = (long) (this.animator.targetTime - this.animator.lastTime);
      if (delay < 0L) {
         delay = 0L;
      }

      try {
         Thread.sleep(delay);
      } catch (InterruptedException ex) {
         this.animator.logger.log(Level.WARNING, "", ex);
      }

      this.animator.lastTime = this.animator.targetTime;
   }
}
