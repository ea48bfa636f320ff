/*
 * Component that shows its text in a child caption label and runs a repeating Swing timer, which
 * first fires after 1.5 seconds and then every 10 ms, with ScrollStepListener as its handler.
 * setText measures the text in the current font, places the label at x=2 and works out by how much
 * the text is wider than the component. setStepSize changes the step and restarts the timer.
 */
package solvato;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;

public final class ScrollingLabel extends JComponent
{
    private String text = "";
    private Rectangle2D textBounds;

    int viewWidth;
    int offset = 0;
    int step = 1;
    int overflow;
    int scrollLimit;

    private int frameDelay = 10;
    private Timer timer;

    private int phase = 0;

    int stepSize = 1;
    private int initialDelay = 1500;

    JLabel label;

    public ScrollingLabel()
    {
	Logger.getLogger(getClass().getName());
	setOpaque(false);
	setForeground(Color.white);

	timer = new Timer(frameDelay, new ScrollStepListener(this));
	timer.setInitialDelay(initialDelay);
	timer.setRepeats(true);
    }

    // Sets the text and starts scrolling
    public final void setText(final String text)
    {
	this.text = text;
	stepSize = 1;
	offset = 0;

	// The label is created on the first call and reused by later ones.
	if (label == null)
	{
	    label = new CaptionLabel();
	    label.setForeground(getForeground());
	    label.setFont(getFont());
	    add(label);
	}
	label.setText(this.text);
	textBounds = getFontMetrics(getFont()).getStringBounds(this.text, getGraphics());

	offset = 2;
	// The width is read at call time; before layout it is 0, and the overflow then equals the full
	// text width.
	viewWidth = getWidth();
	overflow = (int) textBounds.getWidth() - viewWidth;
	// scrollLimit comes out equal to the text width, e.g. 300-pixel text in a 200-pixel view gives
	// overflow 100 and scrollLimit 300.
	scrollLimit = viewWidth + overflow;

	label.setSize((int) textBounds.getWidth(), (int) textBounds.getHeight());
	repaint();
	label.setLocation(offset, 0);
	// A timer that is already running is left alone, so repeated setText calls keep its current
	// schedule.
	if (!timer.isRunning())
	{
	    timer.start();
	}
    }

    public final void setStepSize(final int stepSize)
    {
	this.stepSize = stepSize;
	timer.restart();
    }
}
