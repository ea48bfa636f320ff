/*
 * Plays a sprite strip as an animation by drawing the sheet shifted left, so that one 56 px frame
 * sits at the panel's origin, with the panel sized to exactly one frame. A Swing Timer fires an
 * AnimationTickListener every 15 ms. start and stop both reset frameIndex to 0 before starting or
 * stopping that timer.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Timer;

import org.jdesktop.swingx.JXPanel;

public final class SpriteAnimationPanel extends JXPanel
{
    private BufferedImage spriteSheet;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private int frameWidth = -1;
    private Timer animationTimer;
    int frameIndex;
    private int frameStep;
    int frameCount;
    private int panelHeight;
    private int frameDelay;

    public SpriteAnimationPanel()
    {
        this.frameStep = 56;
        this.frameCount = 24;
        this.panelHeight = 56;
        this.frameDelay = 15;
        this.setOpaque( false );
        this.animationTimer = new Timer( this.frameDelay, new AnimationTickListener( this ) );
    }

    public final void loadSprite( URL spriteURL, int frames )
    {
        this.frameCount = 24;

        try
        {
            this.spriteSheet = ImageIO.read( spriteURL );
        } catch( IOException e )
        {
            // On IOException only a warning is logged, and spriteSheet keeps its previous value,
            // which the next line then uses.
            this.logger.log( Level.WARNING, "", e );
        }

        // frameCount is 24 whatever frames is passed; a 1344 px sheet therefore gives frames 56 px
        // wide.
        this.frameWidth = this.spriteSheet.getWidth() / this.frameCount;
        this.setSize( this.frameWidth, this.panelHeight );
        // Preferred, minimum and maximum sizes all equal one frame, so layout managers keep the
        // panel at that size.
        this.setPreferredSize( this.getSize() );
        this.setMinimumSize( this.getSize() );
        this.setMaximumSize( this.getSize() );
    }

    public final void start()
    {
        this.frameIndex = 0;
        this.animationTimer.start();
    }

    public final void stop()
    {
        this.frameIndex = 0;
        this.animationTimer.stop();
    }

    @Override
    protected final void paintComponent( Graphics graphics )
    {
        Graphics2D g2 = (Graphics2D) graphics;
        super.paintComponent( graphics );

        if( this.spriteSheet != null )
        {
            // Frame 3 gives x = -168, which puts the fourth frame at the panel's left edge; the
            // panel's bounds clip the rest of the sheet.
            int frameX = -( this.frameIndex * this.frameStep );
            g2.drawImage( this.spriteSheet, frameX, 0, null );
        }
    }

    static int resetFrameIndex( SpriteAnimationPanel panel, int value )
    {
        panel.frameIndex = 0;
        return 0;
    }
}
