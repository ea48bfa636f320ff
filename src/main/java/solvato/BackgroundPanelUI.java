/*
 * Swing panel UI delegate that paints one background image and fixes the panel's size to that
 * image. The image URL is stored through setBackgroundUrl, which has to happen before the delegate
 * is installed with setUI, because installDefaults loads the image right then. installDefaults
 * waits for the image with a MediaTracker and pins the panel's current, preferred, minimum and
 * maximum size to the icon's dimensions. paint lets the base class draw first and then draws the
 * image at the origin.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * The UI class for a panel that paints a background image.
 *
 */
public final class BackgroundPanelUI extends BasicPanelUI {

    private Logger logger;
    private ImageIcon backgroundIcon;
    private URL backgroundUrl;
    private boolean loaded = false;

    /**
     * Constructs a new BackgroundPanelUI.
     */
    public BackgroundPanelUI() {
        super();
        this.logger = Logger.getLogger(this.getClass().getName());
    }

    /* (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicPanelUI#installDefaults(javax.swing.JPanel)
     */
    @Override
    protected final void installDefaults(JPanel panel) {
        super.installDefaults(panel);

        logger.info("Loading Images...");

        MediaTracker mt = new MediaTracker(panel);
        logger.fine("Loading Panel Background from " + backgroundUrl);
        // backgroundUrl is read here, so a URL set after installation has no effect until the UI
        // is installed again.
        backgroundIcon = new ImageIcon(backgroundUrl);
        mt.addImage(backgroundIcon.getImage(), 0);
        try {
            // Blocks until the image is loaded so that its width and height are known below; an
            // interrupt is logged and sizing goes ahead.
            mt.waitForAll();
        } catch (InterruptedException ire) {
            logger.log(Level.WARNING, "", ire);
        }

        // All four sizes are set to the same value, so layout managers that honour minimum and
        // maximum sizes cannot stretch or shrink the panel.
        panel.setSize(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
        panel.setPreferredSize(panel.getSize());
        panel.setMinimumSize(panel.getSize());
        panel.setMaximumSize(panel.getSize());
    }

    /**
     * Sets the backgroundUrl resource path.
     * 
     * @param resourceUrl the new backgroundUrl resource URL
     */
    public final void setBackgroundUrl(URL resourceUrl) {
        this.backgroundUrl = resourceUrl;
    }

    /* (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicPanelUI#paint(java.awt.Graphics, javax.swing.JComponent)
     */
    @Override
    public final void paint(Graphics g, JComponent c) {
        super.paint(g, c);

        Graphics2D g2 = (Graphics2D) g;

        // Without a loaded icon only the base class background is painted.
        if (backgroundIcon != null) {
            g2.drawImage(backgroundIcon.getImage(), 0, 0, c);
        }
    }

    public final ImageIcon getBackgroundIcon() {
        return backgroundIcon;
    }
}
