/*
 * Paints a progress bar from two images: the inactive image fills the background and the active
 * image is clipped to the filled share. Both URLs must be set before the UI is installed, since
 * installDefaults loads them and sizes the bar to the active image. Orientation follows the
 * inactive image's shape.
 */
package solvato;

import java.awt.Graphics;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

public final class ImageProgressBarUI extends BasicProgressBarUI
{
    public boolean inverted = false;

    private Logger logger = Logger.getLogger(getClass().getName());
    private URL inactiveImageUrl;
    private URL activeImageUrl;
    private ImageIcon activeIcon;
    private ImageIcon inactiveIcon;

    
    @Override
    protected final void installDefaults()
    {
        super.installDefaults();

        logger.finer("Loading Images...");
        MediaTracker med = new MediaTracker(progressBar);
        logger.finer("Loading bar image inactive from " + inactiveImageUrl);
        inactiveIcon = new ImageIcon(inactiveImageUrl);
        med.addImage(inactiveIcon.getImage(), 0);
        logger.finer("Loading bar image active from " + activeImageUrl);
        activeIcon = new ImageIcon(activeImageUrl);
        med.addImage(activeIcon.getImage(), 1);
        try
        {
            // Waits for both images so their sizes are known; an interruption is only logged.
            med.waitForAll();
        }
        catch (InterruptedException e)
        {
            logger.log(Level.WARNING, "", e);
        }

        // An image wider than tall, e.g. 200x20, gives a horizontal bar; a square image counts as
        // vertical.
        if (inactiveIcon.getIconWidth() > inactiveIcon.getIconHeight())
        {
            progressBar.setOrientation(JProgressBar.HORIZONTAL);
        }
        else
        {
            progressBar.setOrientation(JProgressBar.VERTICAL);
        }
        progressBar.setSize(activeIcon.getIconWidth(), activeIcon.getIconHeight());
        progressBar.setMinimumSize(progressBar.getSize());
        progressBar.setMaximumSize(progressBar.getSize());
        progressBar.setPreferredSize(progressBar.getSize());
        progressBar.setBorderPainted(false);
    }


    @Override
    protected final int getCellLength()
    {
        return 1;
    }


    @Override
    protected final int getCellSpacing()
    {
        return 1;
    }


    @Override
    public void paintDeterminate(Graphics g, JComponent c)
    {
        int value;
        double percent;

        value	= progressBar.getValue();
        // Integer arithmetic gives a whole percent, e.g. value 37 with minimum 0 and maximum 200
        // gives 18; an empty range throws ArithmeticException.
        percent = 100 * value / (progressBar.getMaximum() - progressBar.getMinimum());
        super.paintDeterminate(g, c);

        inactiveIcon.paintIcon(c, g, 0, 0);

        if (progressBar.getOrientation() == JProgressBar.VERTICAL)
        {
            // Vertical bars fill from the bottom: 25 percent of a 100-pixel bar clips to the
            // lowest 25 rows.
            int clipHeight	 = (int) ((c.getHeight() * percent) / 100);
            g.clipRect(0, c.getHeight() - clipHeight, c.getWidth(), clipHeight);
        }
        else
        {
            int clipWidth = (int) percent * c.getWidth() / 100;
            // Inverted shows the active image over the left clipWidth pixels; by default it covers
            // the left width minus clipWidth, e.g. 30 percent of 200 pixels shows it over 140.
            if (inverted)
            {
                g.clipRect(0, 0, clipWidth, c.getHeight());
            }
            else  //default
            {
                g.clipRect(0, 0, c.getWidth() - clipWidth, c.getHeight());
            }
        }

        activeIcon.paintIcon(c, g, 0, 0);
    }


    @Override
    public void paintIndeterminate(Graphics g, JComponent c)
    {
        super.paintIndeterminate(g, c);
        inactiveIcon.paintIcon(c, g, 0, 0);
    }


    public void setInactiveImageUrl(URL url)
    {
        inactiveImageUrl = url;
    }


    public void setActiveImageUrl(URL url)
    {
        activeImageUrl = url;
    }
}
