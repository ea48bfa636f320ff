/*
 * An abstract panel that paints a centered loading indicator while loading is true: the shared
 * animated GIF, or bold 20-point text when no image is used. startLoading switches the indicator
 * on, executes a TaskWorker tied to this panel and returns it to the caller. setLoading(false)
 * switches the indicator off, and subclasses supply doLoad.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;

public abstract class LoadingPanel extends JPanel
{
    private boolean loading = true;
    /**
     * Static, so every panel shares one image that is loaded once when the class initializes.
     */
    private static Image loaderImage;
    private boolean useLoaderImage = true;
    private String loadingText = "Loading...";
    Logger logger = Logger.getLogger(getClass().getName());

    static
    {
        ImageIcon icon = new ImageIcon( LoadingPanel.class.getResource( "/res/pics/stuff/ajax-loader.gif" ) );
        loaderImage = icon.getImage();
        loaderImage.setAccelerationPriority(1.0f);
    }

    public final void setLoading(boolean loading)
    {
        this.loading = loading;
        this.repaint();

        if (!loading)
        {
            // flush frees the image's cached pixel data, and the GIF is rebuilt from its source
            // the next time it is drawn.
            loaderImage.flush();
        }
    }

    public final SwingWorker startLoading()
    {
        this.setDoubleBuffered(true);
        this.setLoading(true);
        SwingWorker worker;
        (worker = new TaskWorker(this)).execute();
        return worker;
    }

    protected abstract void doLoad();

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        if (this.loading)
        {
            if ((this.useLoaderImage) && (loaderImage != null))
            {
                // The integer division happens before the conversion to double; a 300 px panel and
                // a 32 px image give x = 150 - 16 = 134.
                double x = getWidth()  / 2 - loaderImage.getWidth(null) / 2;
                double y = getHeight() / 2 - loaderImage.getHeight(null) / 2;

                // Translating back afterwards leaves the Graphics origin unchanged for the
                // painting that follows.
                g2.translate(x, y);
                g2.drawImage(loaderImage, 0, 0, this);
                g2.translate(-x, -y);
            }
            else
            {
                g2.setFont(ViewTheme.getInstance().boldLargeFont.deriveFont(20.0f));
                Rectangle2D stringBounds = g2.getFontMetrics().getStringBounds(this.loadingText, g2);
                double x = getWidth()  / 2 - stringBounds.getWidth() / 2.0;
                double y = getHeight() / 2 - stringBounds.getHeight() / 2.0;

                g2.translate(x, y);
                g2.drawString(this.loadingText, 0, 0);
                g2.translate(-x, -y);
            }
        }
    }

    protected final void revalidateAndRepaint()
    {
        this.validate();
        this.repaint();
    }
}
