/*
 * Paints a slider as a rotary knob made of image layers. The track image sits underneath, swapped
 * for a focus image while the knob is hovered or dragged. An "on" image is drawn over it when the
 * value is above the minimum. One indicator shows the value, picked by rotation mode. All three
 * modes take the same 0..1 fraction of the value range. Dragging is handled by SliderTrackListener
 * through the drag fields.
 */
package solvato;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Paints a skinned rotary knob. Rotation mode 0 rotates a thumb image around the
 * center, mode 1 paints a vector from the center, mode 2 shows one image of a
 * strip of sprites. The value is changed by dragging (see {@link SliderTrackListener}).
 */
public final class KnobUi extends BasicSliderUI {

    /* drag state, used by the track listener */
    int dragStart;
    double dragFactor = 1.0;
    int dragStartValue;
    boolean dragging;
    boolean rollover;

    private Image trackImage;
    private Image trackFocusImage;
    private Image trackOnImage;
    private Image thumbImage;
    private Image stripImage;
    private Image stripFocusImage;

    /**
     * Selects the indicator painted in paint; values other than 0, 1 and 2 paint only the track
     * layers.
     */
    private int rotationMode;
    /**
     * Pivot in component pixels, used by modes 0 and 1.
     */
    private Point center = new Point(0, 0);
    private int thumbAngle;
    /**
     * Mode 1 angles, in degrees; 0 points straight up and larger angles turn clockwise.
     */
    private int angleFrom;
    private int angleTo;
    private Color thumbColor = Color.white;
    private float thumbStroke = 1f;
    private int thumbLength;
    /**
     * Number of frames stacked vertically in the strip image; the setter keeps it at least 1, so
     * dividing the height by it is always defined.
     */
    private int imageCount = 1;
    private int skinMode = 1;

    public KnobUi(JSlider slider) {
        super(slider);
    }

    /**
     * A null URL gives a null image, and paint then skips that layer.
     */
    private static Image load(URL url) {
        return url == null ? null : new ImageIcon(url).getImage();
    }

    public final void setTrackImage(URL url) {
        trackImage = load(url);
    }

    public final void setTrackFocusImage(URL url) {
        trackFocusImage = load(url);
    }

    public final void setTrackOnImage(URL url) {
        trackOnImage = load(url);
    }

    public final void setThumbImage(URL url) {
        thumbImage = load(url);
    }

    public final void setStripImage(URL url) {
        stripImage = load(url);
    }

    public final void setStripFocusImage(URL url) {
        stripFocusImage = load(url);
    }

    public final void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public final int getRotationMode() {
        return rotationMode;
    }

    public final void setCenter(Point center) {
        this.center = center;
    }

    /** the thumb image turns from -angle to +angle degrees */
    public final void setThumbAngle(int angle) {
        this.thumbAngle = angle;
    }

    public final void setAngleFrom(int angle) {
        this.angleFrom = angle;
    }

    public final void setAngleTo(int angle) {
        this.angleTo = angle;
    }

    public final void setThumbColor(Color color) {
        this.thumbColor = color;
    }

    public final void setThumbStroke(float stroke) {
        this.thumbStroke = stroke;
    }

    public final void setThumbLength(int length) {
        this.thumbLength = length;
    }

    public final void setImageCount(int count) {
        this.imageCount = Math.max(1, count);
    }

    /** in skin mode 1 the "on" track image is painted while the knob is off its minimum */
    public final void setSkinMode(int mode) {
        this.skinMode = mode;
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // The component size comes from the track image, or from the strip image if there is no
        // track.
        Image size = trackImage != null ? trackImage : stripImage;
        if (size != null) {
            // With only a strip, one frame sets the height, e.g. a 640 px strip of 64 frames gives
            // a 10 px tall knob.
            if (rotationMode == 2 && trackImage == null) {
                c.setSize(size.getWidth(null), size.getHeight(null) / imageCount);
            } else {
                c.setSize(size.getWidth(null), size.getHeight(null));
            }
            // Preferred, minimum and maximum sizes are all fixed, so a layout manager cannot
            // stretch the images.
            Dimension d = c.getSize();
            c.setPreferredSize(d);
            c.setMinimumSize(d);
            c.setMaximumSize(d);
        }
    }

    @Override
    protected TrackListener createTrackListener(JSlider slider) {
        return new SliderTrackListener(this, slider);
    }

    /** the position of the value within the range, 0..1 */
    private double fraction() {
        // Worked example: with minimum 0, maximum 200 and value 50, the result is 0.25. A range of
        // zero or less returns 0 so the division never runs.
        int range = slider.getMaximum() - slider.getMinimum();
        if (range <= 0) {
            return 0;
        }
        return (slider.getValue() - slider.getMinimum()) / (double) range;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Works on a copy of the graphics so the hints, color and stroke set here don't leak to
        // the caller; the copy is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        Image track = (rollover || dragging) && trackFocusImage != null ? trackFocusImage : trackImage;
        if (track != null) {
            g2d.drawImage(track, 0, 0, null);
        }
        if (skinMode == 1 && trackOnImage != null && slider.getValue() > slider.getMinimum()) {
            g2d.drawImage(trackOnImage, 0, 0, null);
        }

        double f = fraction();
        switch (rotationMode) {
        case 0:
            if (thumbImage != null) {
                // Maps the fraction onto -thumbAngle..+thumbAngle, e.g. with thumbAngle 135, f 0
                // gives -135°, f 0.5 gives 0° (upright) and f 1 gives +135°.
                double angle = Math.toRadians(-thumbAngle + 2 * thumbAngle * f);
                // A second copy keeps the rotation from affecting anything drawn later; the thumb
                // image is centred on the pivot.
                Graphics2D rotated = (Graphics2D) g2d.create();
                rotated.rotate(angle, center.x, center.y);
                rotated.drawImage(thumbImage, center.x - thumbImage.getWidth(null) / 2,
                        center.y - thumbImage.getHeight(null) / 2, null);
                rotated.dispose();
            }
            break;
        case 1:
            // Example: with angleFrom -135, angleTo 135 and f 0.25, the angle is -67.5°. The line
            // runs from the centre by sin·length across and by -cos·length down, so it points
            // up-left.
            double angle = Math.toRadians(angleFrom + (angleTo - angleFrom) * f);
            g2d.setColor(thumbColor);
            g2d.setStroke(new BasicStroke(thumbStroke, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2d.drawLine(center.x, center.y, center.x + (int) Math.round(Math.sin(angle) * thumbLength),
                    center.y - (int) Math.round(Math.cos(angle) * thumbLength));
            break;
        case 2:
            Image strip = (rollover || dragging) && stripFocusImage != null ? stripFocusImage : stripImage;
            if (strip != null) {
                int w = strip.getWidth(null);
                int h = strip.getHeight(null) / imageCount;
                // Picks the frame nearest the fraction, e.g. 31 frames at f 0.5 give index 15.
                // Rows index·h to (index+1)·h of the strip are then copied to the knob's origin.
                int index = (int) Math.round(f * (imageCount - 1));
                g2d.drawImage(strip, 0, 0, w, h, 0, index * h, w, (index + 1) * h, null);
            }
            break;
        default:
            break;
        }
        g2d.dispose();
    }
}
