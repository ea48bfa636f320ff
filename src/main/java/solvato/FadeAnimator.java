package solvato;

import java.util.logging.Logger;

import javax.swing.Timer;

/**
 * Moves a fader in time-stepped increments along a square-root curve.
 */
final class FadeAnimator {
    Logger logger = Logger.getLogger(getClass().getName());

    double step;
    double targetTime;
    double lastTime;
    final CrossfaderSlider fader;

    private Timer timer;

    FadeAnimator(CrossfaderSlider fader, int interval) {
        this.fader = fader;
        timer = new Timer(interval, new FadeTimerListener(this));
    }

    /**
     * Starts the fade from its first step.
     */
    final void start() {
        step = 0d;
        targetTime = 0d;
        lastTime = 0d;
        timer.start();
    }

    static double squareRoot(double value) {
        return Math.sqrt(value);
    }
}
