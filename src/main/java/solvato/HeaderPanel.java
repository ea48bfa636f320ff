/*
 * Transparent panel, placed and sized from the skin, that fills itself with the color of the
 * deck's play state. update changes the state and repaints, and the skin is applied again on
 * look-and-feel updates.
 */
package solvato;

import com.solvato.main.view.SkinLoader;

import java.awt.Color;
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

/**
 * Head of a deck's mixer channel: lights up with the play state of the deck
 * (0 = stopped, 1 = paused, 2 = playing).
 */
public final class HeaderPanel extends JPanel {
    private static Logger logger = Logger.getLogger(HeaderPanel.class.getName());

    private static final Color[] STATE_COLORS = { Color.darkGray, Color.orange, Color.green };

    private Player player;
    private int playState = 0;

    public HeaderPanel(Player player) {
        this.player = player;
        setOpaque(false);
        applySkin();
    }

    private void applySkin() {
        SkinLoader skin = SkinLoader.getInstance();
        if (skin == null) {
            return;
        }
        // Any error in here, such as a missing settings child or an attribute that is not a
        // number, is logged and leaves the bounds as they were.
        try {
            Element element = skin.getElementByAttribute("mixer,panel", "header");
            if (element == null) {
                setVisible(false);
                return;
            }
            Element settings = element.getChild("settings");
            // The position attributes carry the player id: player 2 reads "x2" and "y2", no player
            // reads "x" and "y"; width and height are shared.
            String number = player == null ? "" : String.valueOf(player.getPlayerId());
            setBounds(settings.getAttribute("x" + number).getIntValue(), settings.getAttribute("y" + number).getIntValue(),
                    settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());
        } catch (Exception e) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load mixer header.", e);
        }
    }

    /**
     * Shows the given play state of the deck.
     */
    public final void update(int playState) {
        // States outside 0 to 2, and repeats of the current state, are ignored, so paintComponent
        // always indexes STATE_COLORS within range.
        if (this.playState != playState && playState >= 0 && playState < STATE_COLORS.length) {
            this.playState = playState;
            repaint();
        }
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(STATE_COLORS[playState]);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // JPanel's constructor calls updateUI before player is assigned, so the skin is applied
        // here only once the field is set.
        if (player != null) {
            applySkin();
        }
    }
}
