/*
 * Draws and hit-tests a straight volume curve whose start and end points live in static fields, so
 * the primary and secondary editors always share one curve. Each constructor resets the points to
 * (0,0)-(100,50) and resets the shared stroke and color, so creating the second editor also resets
 * the first one's curve. setCurve updates the points, calls
 * MasterLevelDistributor.distributeVolume and repaints. curveToValue maps an input percentage
 * through the line to a volume, and saveCurve writes the points to AppState.
 */
package solvato;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import com.solvato.main.view.ViewTheme;

/**
 * Panel that draws the volume curve as a line from start to end point.
 */
public final class VolumeCurveEditor extends ViewPanelBase {

    /**
     * Start and End coordinates of the curve.
     */
    public static int startX, startY, endX, endY;

    /**
     * Color of the curve.
     */
    private static Color lineColor;

    protected static boolean constrainStart, constrainEnd;

    /**
     * The pen used for drawing.
     */
    private static BasicStroke lineStroke;

    private static VolumeCurveEditor primaryInstance;
    private static VolumeCurveEditor secondaryInstance;

    protected VolumeModel model;

    /**
     * Lazily created; on later calls the model argument is ignored and the existing editor is
     * returned.
     */
    public static VolumeCurveEditor getPrimaryInstance(VolumeModel model) {
        if (primaryInstance == null) {
            primaryInstance = new VolumeCurveEditor(model);
        }

        return primaryInstance;
    }

    public static VolumeCurveEditor getSecondaryInstance(VolumeModel model) {
        if (secondaryInstance == null) {
            secondaryInstance = new VolumeCurveEditor(model);
        }

        return secondaryInstance;
    }

    private VolumeCurveEditor(VolumeModel model) {
        this.model = model;
        startX = 0;
        startY = 0;
        endX = 100;
        endY = 50;
        lineStroke = new BasicStroke(1.6f);
        lineColor = Color.red;

        addMouseListener(new DropOnMouseHandler(this));
        addMouseMotionListener(new WaveformMouseHandler(this));
    }

    public static void saveCurve() {
        AppState.getInstance().setVolumeCurve(startX, startY, endX, endY);
    }

    public static void repaintAll() {
        if (primaryInstance != null) {
            primaryInstance.repaint();
        }
        if (secondaryInstance != null) {
            secondaryInstance.repaint();
        }
    }

    protected static boolean hitTest(int x, int y) {
        double slope, intercept, curveY;

        if (startX != endX) {
            // Line through the two points; with (0,0) and (100,50) the slope is 0.5 and the
            // intercept is 0, so at x 40 curveY is 20 and any y from 17 to 23 hits.
            slope = (double) (startY - endY) / (startX - endX);
            intercept = (double) (startX * endY - endX * startY) / (startX - endX);

            curveY = slope * x + intercept;

            if (curveY >= (y - 3) && curveY <= ((y + 3))) {
                return true;
            } else {
                return false;
            }
        } else if (x >= startX - 3 && x <= startX + 3) {
            return true;
        } else {
            return false;
        }
    }

    public static double curveToValue(double n) {

        int left = startX;
        int right = endX;

        // Inputs outside 0 to 100 give 0; inputs left of the start give full volume 100, and
        // inputs right of the end give 0.
        if (!(n >= 0 && n <= 100)) {
            return 0;
        }

        if (n < left) {
            return 100;
        }
        if (n > right) {
            return 0;
        }
        int y = startY - endY;

        int x = left - right;

        // point on the line through start and end
        double slope, intercept, curveY;
        slope = (double) y / x;
        intercept = (double) (left * endY - right * startY) / x;

        curveY = slope * n + intercept;

        n = curveY;
        // Doubles the rounded curve y and subtracts it from 100; with (0,0)-(100,50), n 40 gives
        // curveY 20 and a result of 60, and n 100 gives 0.
        return 100 - (int) (Math.round(n) << 1);
    }

    public final void resizeCurve(int nw, int nh) {
        BufferedImage newPresentation = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_ARGB);
        this.setSize(nw, nh);
    }

    public final void paintComponent(Graphics ray) {
        Graphics2D ray2D = (Graphics2D) ray;

        ray2D.setRenderingHints(ViewTheme.getInstance().renderingHints);

        ray2D.setStroke(lineStroke);

        ray2D.setColor(lineColor);

        // When the start lies right of x 0, a flat segment at y 0 is drawn up to it, which matches
        // curveToValue returning 100 left of the start.
        if (startX > 0) {
            ray2D.drawLine(0, 0, startX, 0);
        }
        ray2D.drawLine(startX, startY, endX, endY);

    }

    /**
     * Set coordinates of the curve.
     */
    public final void setCurve(int x1, int y1, int x2, int y2) {
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
        // Called only after all four coordinates are assigned.
        MasterLevelDistributor.distributeVolume();

        this.repaint();
    }

    /**
     * Limits the value to the range 0 to 100.
     */
    static int clampPercent(VolumeCurveEditor editor, int value) {
        // For example, 130 becomes 100 and -5 becomes 0.
        int clamped = value;
        if (value > 100) {
            clamped = 100;
        }
        if (clamped < 0) {
            clamped = 0;
        }
        return clamped;
    }

    /**
     * Keeps the end point from lying left of the start point, moving either the end or the start point.
     */
    static void keepStartBeforeEnd(VolumeCurveEditor editor, boolean adjustEnd) {
        // With start 60 and end 40, adjustEnd true moves the end to 60, while false moves the
        // start to 40.
        if (adjustEnd) {
            if (endX < startX) {
                endX = startX;
                return;
            }
        } else if (endX < startX) {
            startX = endX;
        }
    }

}
