package solvato;

import java.util.logging.Logger;

/**
 * State of a fade that {@link FadeTimerListener} moves in time-stepped increments
 * along a square-root curve.
 */
final class FadeAnimator {
    Logger logger = Logger.getLogger(getClass().getName());

    double step;
    double targetTime;
    double lastTime;
    CrossfaderSlider fader;

    static double squareRoot(double value) {
        // A negative value gives NaN.
        return Math.sqrt(value);
    }
}
