package solvato;

import java.awt.Graphics;

import javax.swing.JLabel;

// label painted as a filled led-like area,
// foreground color when enabled, background color otherwise
final class StatusLabel
    extends JLabel
{

    StatusLabel(MiddleConsolePanel2 w) {
        super();
    }


    @Override
    protected final void paintComponent(Graphics g) {
        if (this.isEnabled()) {
            g.setColor(this.getForeground());
        }
        else {
            g.setColor(this.getBackground());
        }
        // Fills the whole area and draws no text, because super.paintComponent is not called.
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
    }

}
