/*
 * Two-state button painted from two pre-rendered 30 by 30 images, one per state. The constructor
 * renders both faces once and attaches a click listener. setState stores 1 or 0, calls the
 * onStateChanged hook that subclasses can override, and then repaints.
 */
package solvato;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class ToggleButton extends JComponent{
    
    /**
     * 0 shows the off face and 1 the on face; any other value paints nothing.
     */
    int state;
    int armed;
    /** set while the right mouse button holds the toggle */
    boolean rightClicked;
    private final BufferedImage onImage;
    private final BufferedImage offImage;
    
    public ToggleButton(){
        state = 0;
        armed = 1;
        offImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
        onImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
        renderFace(0);
        renderFace(1);
        this.addMouseListener(new ClickToggleListener(this));
    }

    /**
     * The flag is not used; this behaves the same as the no-argument constructor.
     */
    public ToggleButton(boolean dualDeck){
        this();
    }
    
    /**
     * Draws only into the top-left 15 by 15 pixels of the image, so the rest stays transparent.
     */
    private void renderFace(final int type){
        Graphics2D g = null;
        switch(type){
            case 0:
                g = (Graphics2D)offImage.getGraphics();
                break;
            case 1:
                g = (Graphics2D)onImage.getGraphics();
                break;
        }

        final com.solvato.main.view.ViewTheme vt = com.solvato.main.view.ViewTheme.getInstance();
        g.setRenderingHints(vt.renderingHints);

        g.setColor(Color.black);
        g.fillRect(0, 0, 15, 15);

        switch(type){
            case 0:
                // The off face has lighter right and bottom edges and darker left and top edges;
                // the on face swaps them, and its gradient reaches one pixel further.
                g.setPaint(new GradientPaint(-1, -1, Color.white, 5, 5, Color.black));
                g.fillRect(2, 2, 10, 10);
                g.setColor(new Color(100, 100, 100));
                g.drawLine(12, 2, 12, 12);
                g.drawLine(12, 12, 2, 12);
                g.setColor(new Color(60, 60, 60));
                g.drawLine(2, 2, 2, 12);
                g.drawLine(2, 2, 12, 2);
                break;
            case 1:
                g.setPaint(new GradientPaint(-1, -1, Color.white, 6, 6, Color.black));
                g.fillRect(2, 2, 10, 10);
                g.setColor(new Color(140, 140, 140));
                g.drawLine(2, 2, 2, 12);
                g.drawLine(2, 2, 12, 2);
                g.setColor(new Color(60, 60, 60));
                g.drawLine(12, 2, 12, 12);
                g.drawLine(12, 12, 2, 12);
                break;
        }
    }

    /**
     * Empty hook that runs on every setState before the repaint.
     */
    public void onStateChanged(){
        
    }
    
    public final int getState() {
        return state;
    }

    public final void setState(boolean state) {
        this.state = state ? 1 : 0;
        this.onStateChanged();
        this.repaint();
    }
    
    @Override
    public void paintComponent(Graphics graphics) {
        final Graphics2D g2D = (Graphics2D)graphics;

        switch(state){
            case 0:
                // Images are drawn at an offset of 2, so the visible face covers 2 to 17 on each
                // axis.
                g2D.drawImage(offImage, 2, 2, null);
                break;
            case 1:
                g2D.drawImage(onImage, 2, 2, null);
                break;
        }
    }
}
