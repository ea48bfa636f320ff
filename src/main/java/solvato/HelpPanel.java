/*
 * Semi-transparent help panel for the sample player that shows one caption whose text comes from
 * the skin factory. The constructor puts a one-pixel empty margin outside a one-pixel line border
 * in the headline colour. paintComponent fills the whole panel with the table background colour at
 * 80 percent opacity before normal painting.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.ViewTheme;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public final class HelpPanel extends JPanel {

    private int width;

    private SwingFactory_HC skinFactory = SwingFactory_HC.getInstance();

    public HelpPanel(SamplePlayerPanel sp, int width) {

        super();

        this.width = width;

        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), BorderFactory.createLineBorder(ViewTheme.headlineBackground, 1)));

        // The width is reduced by 80 before it fills the $1 placeholder; for example, a width of
        // 300 puts 220 into the message.
        int messageWidth = this.width - 80;
        String message = this.skinFactory.createMessageNew("middleconsole/sampleplayer/dialog[@id='help_panel']/message").replace("$1", String.valueOf(messageWidth));
        CaptionLabel captionLabel = new CaptionLabel(message);
        captionLabel.setOpaque(false);
        add(captionLabel);
    }

    @Override
    protected final void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;

        // Draw with the transparency (alpha) defined:
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.80f));

        // Draw the rectangle that will be transparent:
        g2d.setColor(ViewTheme.tableBackgroundColor);
        // The composite stays set on this Graphics, so the superclass painting below also runs at
        // 80 percent alpha.
        g2d.fillRect(0, 0, getWidth(), getHeight());

        // continue with the superclass:
        super.paintComponent(g2d);
    }
}
