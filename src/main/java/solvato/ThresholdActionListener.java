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
                .get(0)) > (context.threshold
                * 100.0)) {
            context.leftSlider.setValue(context.highValue
                    * 100.0);
            context.rightSlider.setValue(context.highValue
                    * 100.0);
            context.timer.setDelay(context.highDelay);
        } else {
            context.timer.setDelay(context.lowDelay);
            context.leftSlider.setValue(context.lowLeft);
            context.rightSlider.setValue(context.lowRight);
        }
    }

}
