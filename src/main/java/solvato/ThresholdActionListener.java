/*
 * An action listener that compares the player's first buffer value with leftTarget × 100, for
 * example 30.0 when leftTarget is 0.3. Above it, both sliders go to level × 100 and the shared
 * timer's delay becomes rightIndex. Otherwise the delay becomes fadeDuration and the sliders
 * return to leftValue and rightValue.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThresholdActionListener implements ActionListener {
    private TovController context;

    ThresholdActionListener(TovController context1) {
        context = context1;
    }

    public final void actionPerformed(ActionEvent event) {
        float volume;

        if ((volume = context.player.getBuffer()
                .get(0)) > (context.leftTarget
                * 100.0)) {
            context.leftSlider.setValue(context.level
                    * 100.0);
            context.rightSlider.setValue(context.level
                    * 100.0);
            context.timer.setDelay(context.rightIndex);
        } else {
            context.timer.setDelay(context.fadeDuration);
            context.leftSlider.setValue(context.leftValue);
            context.rightSlider.setValue(context.rightValue);
        }
    }

}
