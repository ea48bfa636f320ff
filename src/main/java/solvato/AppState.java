package solvato;

import com.solvato.preferences.SystemPreferences;

/**
 * State of the mixer that several views share: the crossfader fading mode
 * (0 = X, 1 = T, 2 = custom curve C, 3 = K) and the loudness of both decks that
 * follows from it.
 */
public final class AppState {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static AppState instance;

    private int fadingMode;

    private AppState() {
        // Read from the preferences once; setFadingMode does not write the mode back.
        fadingMode = SystemPreferences.getInstance().getMixerFadingMode();
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public final int getMode() {
        return fadingMode;
    }

    public final void setFadingMode(int mode) {
        fadingMode = mode;
    }

    /**
     * Takes over the points of the custom fading curve from the curve panel,
     * so that the curve editor shows the same curve.
     */
    public final void setFadingRange(int end, int middle, int beginning, int onePercentLevel) {
        // The fields are static, so every curve editor shares this one curve.
        VolumeCurveEditor.startX = beginning;
        VolumeCurveEditor.startY = onePercentLevel;
        VolumeCurveEditor.endX = end;
        VolumeCurveEditor.endY = middle;
    }

    /**
     * Takes over the points of the custom fading curve from the curve editor,
     * so that the curve panel (which the loudness is computed from) uses it.
     */
    public final void setVolumeCurve(int startX, int startY, int endX, int endY) {
        VolumeCurvePanel.begining = startX;
        VolumeCurvePanel.onePercentLevel = startY;
        VolumeCurvePanel.end = endX;
        VolumeCurvePanel.middle = endY;
    }

    /**
     * Returns the loudness of deck 1 and deck 2 in percent for a crossfader
     * position (100 = all on deck 1, 0 = all on deck 2).
     */
    public final double[] getLoudnessAdjustment(double position) {
        // Example in mode 0 at position 30: deck 1 gets min(100, 60) = 60, deck 2 min(100, 140) =
        // 100.
        return new double[] { loudness(position), loudness(100 - position) };
    }

    /** the loudness of a deck that has the given share (0..100) of the crossfader */
    private double loudness(double share) {
        switch (fadingMode) {
        case 1:
            return share;
        case 2:
            return VolumeCurvePanel.convertValue(share);
        case 3:
            // Full loudness from share 5 on, a steep ramp below it: share 2 gives 40.
            return share >= 5 ? 100 : share * 20;
        default:
            // Mode 0 and any unknown mode: doubled and capped, so both decks are at 100 at the
            // middle (50).
            return Math.min(100, share * 2);
        }
    }
}
