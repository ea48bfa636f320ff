/*
 * Timer step for a scrolling label: while its text overflows, moves the label horizontally by
 * step*stepSize on each tick and bounces at both ends.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

final class ScrollStepListener implements ActionListener {
   private ScrollingLabel scroller;

   ScrollStepListener(ScrollingLabel scroller) {
      this.scroller=scroller;
   }

   public final void actionPerformed(ActionEvent event) {
      if(this.scroller.overflow>0) {
         this.scroller.offset-=this.scroller.step*this.scroller.stepSize;
         // The bounds are 0 and -(scrollLimit-viewWidth): with scrollLimit 300 and viewWidth 200,
         // falling below -100 calls setStepSize(-1), and rising above 0 calls setStepSize(1).
         if(this.scroller.offset<-(this.scroller.scrollLimit-this.scroller.viewWidth)) {
            this.scroller.setStepSize(-1);
         } else if(this.scroller.offset>0) {
            this.scroller.setStepSize(1);
         }

         JLabel label=this.scroller.label;
         label.setLocation(this.scroller.offset, 0);
      }
   }
}
