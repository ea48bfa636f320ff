package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This button is used to temporarily bend the pitch of its player up.
 *
 */
public final class PitchBendButton2 extends BaseButton implements MouseListener {

    private boolean active = false;
    private Timer holdTimer;
    double bendAmount = 1d;
    /**
     * The pitch that endBend restores, saved when a press begins.
     */
    private double savedValue = 100d;
    private long holdDelay = 500;
    double startBend = 0;
    /**
     * holdDelay is declared earlier, so endBend starts at 500.
     */
    double endBend = holdDelay;

    /**
     * Creates a new PitchBendButton2 for the given sound player panel.
     */
	public PitchBendButton2(SoundPlayerPanel decks) {
        super(decks, "soundplayer,b_pitchbend_up", "pitchBendUp_pressed");
        // While the button is held, the listener runs every 30 ms.
        holdTimer = new Timer(30, new PitchBendHoldListener(this));
        addMouseListener(this);

        loadSkin("dualsoundplayer,soundplayer,button", "pitchbendup");
    }

	public final void mouseClicked(MouseEvent event) {

	}

    public final void mousePressed(MouseEvent event) {
        // A right press raises the pitch by 10 each time, without the timer. Only the first press
        // of a bend saves the pitch to restore.
        if (SwingUtilities.isRightMouseButton(event) == true) {
            if (active == false) {
                savedValue = player.getPitch();
                markPressed();
            }
            player.increasePitch(10d);
            return;
        }
        beginBend();
    }

    public final void mouseReleased(MouseEvent event) {
        // Release always restores the saved pitch and stops the timer, whichever mouse button was
        // used.
        endBend();
    }

	public final void mouseEntered(MouseEvent event) {

	}

	public final void mouseExited(MouseEvent event) {

	}

    public final void actionPerformed(ActionEvent e) {
    }

    /**
     * Starts bending while the button is held; the current pitch value is saved first.
     */
    public final void beginBend() {
        // A repeated call while active keeps the first saved pitch, so release returns to the
        // pitch from before the bend.
        if (this.active == false) {
            savedValue = player.getPitch();
            bendAmount = 0d;
            startBend = 0d;
            endBend = 0d;
            holdTimer.start();
            markPressed();
        }
    }

    /**
     * Marks the button as active and selected.
     */
    private void markPressed() {
        this.active = true;
        setSelected(true);
    }

    public final void endBend() {
        this.active = false;
        holdTimer.stop();
        player.setPitch(savedValue);
        setSelected(false);
    }

    static double squareRoot(double value) {
        return Math.sqrt(value);
    }
}
