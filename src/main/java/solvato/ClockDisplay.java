/*
 * Draws a clock that repaints itself from its own TimerThread. The constructor schedules this
 * object, and each tick posts a repaint to the Swing event thread. paintComponent reads the
 * current time and draws either a digital HH:mm or HH:mm:ss text or an analog dial with ticks,
 * four numbers and hands. All look settings are plain fields set by the owner, and they take
 * effect at the next repaint.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Clock face of the middle console, analog (style 4) or digital (style 5),
 * repainted every second by a {@link TimerThread}.
 */
final class ClockDisplay extends JComponent implements ChangeListener2, Runnable {

    /**
     * Value of clockStyle that selects the digital face; any other value paints the analog dial.
     */
    private static final int DIGITAL = 5;

    /**
     * faceStyle and frameStyle draw the face and the frame only when 1. A digitStyle of 1 fills
     * the digital background even when the component is not opaque.
     */
    private int clockStyle = 4;
    /**
     * Length of the long ticks in percent of the radius.
     */
    private int tickSize = 10;
    private int frameStyle = 1;
    private int faceStyle = 1;
    private int digitStyle = 0;
    /**
     * Shift of the whole drawing in pixels, applied by translate before either face is drawn.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean showSeconds = true;
    private boolean showBorder = true;
    private Color faceColor = Color.lightGray;
    private Color frameColor = Color.darkGray;
    private Color handColor = Color.black;
    private Color secondHandColor = Color.red;
    private Color tickColor = Color.darkGray;
    private Color numberColor = Color.black;
    private Color centerColor = Color.black;
    private Color digitColor = Color.black;
    private Color digitBackground = Color.white;
    private Font labelFont;
    private Font digitFont;

    /**
     * Both fonts start as the component's current font. Each display creates, schedules and starts
     * its own TimerThread here.
     */
    ClockDisplay() {
        labelFont = getFont();
        digitFont = getFont();
        TimerThread timer = new TimerThread();
        timer.schedule(this);
        timer.start();
    }

    /**
     * Timer tick: repaint on the event thread.
     */
    public final void objectChanged() {
        // The tick is passed to the event thread through invokeLater, where this object's run does
        // the repaint.
        SwingUtilities.invokeLater(this);
    }

    public final void run() {
        repaint();
    }

    public final void refresh() {
        repaint();
    }

    /**
     * The setters only store values; nothing is redrawn until the next tick or a call to refresh.
     */
    public final void setClockStyle(int style) { clockStyle = style; }
    public final void setTickSize(int size) { tickSize = size; }
    public final void setFrameStyle(int style) { frameStyle = style; }
    public final void setFaceStyle(int style) { faceStyle = style; }
    public final void setDigitStyle(int style) { digitStyle = style; }
    public final void setShowSeconds(boolean show) { showSeconds = show; }
    public final void setShowBorder(boolean show) { showBorder = show; }
    public final void setFaceColor(Color c) { faceColor = c; }
    public final void setFrameColor(Color c) { frameColor = c; }
    public final void setHandColor(Color c) { handColor = c; }
    public final void setSecondHandColor(Color c) { secondHandColor = c; }
    public final void setTickColor(Color c) { tickColor = c; }
    public final void setNumberColor(Color c) { numberColor = c; }
    public final void setCenterColor(Color c) { centerColor = c; }
    public final void setDigitColor(Color c) { digitColor = c; }
    public final void setDigitBackground(Color c) { digitBackground = c; }
    public final void setLabelFont(Font f) { labelFont = f; }
    public final void setDigitFont(Font f) { digitFont = f; }

    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        // Works on a copy of the Graphics, so the hints, translation and strokes do not reach the
        // caller; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        if (SystemPreferences.getInstance().isAntialiased()) {
            g2.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }
        g2.translate(offsetX, offsetY);
        if (clockStyle == DIGITAL) {
            paintDigital(g2);
        } else {
            paintAnalog(g2, Calendar.getInstance());
        }
        g2.dispose();
    }

    private void paintDigital(Graphics2D g) {
        // For a 100 by 40 component, w is 99 and h is 39. The background then fills 99 by 39
        // pixels, and the border's far edges lie at x 98 and y 38.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        if (isOpaque() || digitStyle == 1) {
            g.setColor(digitBackground);
            g.fillRect(0, 0, w, h);
        }
        if (showBorder) {
            g.setColor(frameColor);
            g.drawRect(0, 0, w - 1, h - 1);
        }
        String text = new SimpleDateFormat(showSeconds ? "HH:mm:ss" : "HH:mm").format(new Date());
        g.setFont(digitFont);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(digitColor);
        // The text is centred. x is half the spare width, and the baseline centres the ascent less
        // the descent, e.g. h 39, ascent 12 and descent 3 give (39 + 12 - 3) / 2 = 24.
        g.drawString(text, (w - fm.stringWidth(text)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
    }

    private void paintAnalog(Graphics2D g, Calendar now) {
        // The dial is the smaller side less 2 pixels, placed one pixel in from the top-left
        // corner. For example, 102 by 80 gives a size of 78, a radius of 39 and a centre at (40,
        // 40).
        int size = Math.min(getWidth(), getHeight()) - 2;
        int r = size / 2;
        int cx = r + 1;
        int cy = r + 1;
        if (faceStyle == 1) {
            g.setColor(faceColor);
            g.fillOval(cx - r, cy - r, size, size);
        }
        if (frameStyle == 1) {
            g.setColor(frameColor);
            g.setStroke(new BasicStroke(2f));
            g.drawOval(cx - r, cy - r, size, size);
        }
        // ticks, every fifth one longer
        int tick = Math.max(2, r * tickSize / 100);
        // Long ticks take tickSize percent of the radius but at least 2 pixels, and short ticks
        // take half of that. For example, a radius of 39 and a size of 10 give 3 and 1.
        g.setStroke(new BasicStroke(1f));
        g.setColor(tickColor);
        for (int i = 0; i < 60; i++) {
            int len = i % 5 == 0 ? tick : tick / 2;
            // Angles run clockwise from twelve o'clock, so x comes from the sine and y from minus
            // the cosine. Each tick ends 2 pixels inside the rim.
            double a = Math.PI * 2 * i / 60;
            g.drawLine(cx + (int) ((r - len) * Math.sin(a)), cy - (int) ((r - len) * Math.cos(a)),
                    cx + (int) ((r - 2) * Math.sin(a)), cy - (int) ((r - 2) * Math.cos(a)));
        }
        // numbers 12, 3, 6, 9
        g.setFont(labelFont);
        g.setColor(numberColor);
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < 4; i++) {
            // i from 0 to 3 gives 12, 3, 6 and 9 at quarter turns.
            String n = String.valueOf(i == 0 ? 12 : i * 3);
            double a = Math.PI / 2 * i;
            // Numbers sit inside the long ticks: at the radius less the tick length, half the font
            // height and one pixel.
            int nr = r - tick - fm.getHeight() / 2 - 1;
            g.drawString(n, cx + (int) (nr * Math.sin(a)) - fm.stringWidth(n) / 2,
                    cy - (int) (nr * Math.cos(a)) + fm.getAscent() / 2 - 1);
        }
        double minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60d;
        // Calendar.HOUR runs from 0 to 11, and the hour hand also moves with the minutes. For
        // example, 3:30 gives 3.5 hours, a turn of 3.5/12.
        double hours = now.get(Calendar.HOUR) + minutes / 60d;
        g.setColor(handColor);
        // The hands take 50, 80 and 90 percent of the radius, and the second hand moves in whole
        // seconds.
        drawHand(g, cx, cy, hours / 12d, r * 5 / 10, 3f);
        drawHand(g, cx, cy, minutes / 60d, r * 8 / 10, 2f);
        if (showSeconds) {
            g.setColor(secondHandColor);
            drawHand(g, cx, cy, now.get(Calendar.SECOND) / 60d, r * 9 / 10, 1f);
        }
        g.setColor(centerColor);
        g.fillOval(cx - 3, cy - 3, 6, 6);
    }

    private static void drawHand(Graphics2D g, int cx, int cy, double turn, int length, float width) {
        // turn is the fraction of a full revolution from twelve o'clock, e.g. 0.25 points to
        // three.
        double a = Math.PI * 2 * turn;
        g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.drawLine(cx, cy, cx + (int) (length * Math.sin(a)), cy - (int) (length * Math.cos(a)));
    }
}
