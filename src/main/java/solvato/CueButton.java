/*
 * A cue button for one deck. Clicking it stops playback and clears the frame search if the player
 * is playing, switches the button to its active look, then calls deck.startPlayback(false). It
 * records whether it is active so that updateUI can reapply the matching look. Activating and
 * deactivating also update the deck's play button and its position control. The static
 * showContextMenu opens the deck's cue point menu at a given point.
 */
package solvato;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

public final class CueButton extends BaseButton {
    private CueLedButton pairedButton;
    private PlayButton playButton;
    private static final int INACTIVE = 2;
    private static final int ACTIVE = 1;
    /**
     * Holds ACTIVE (1) or INACTIVE (2). While it is still 0, its default before the constructor
     * assigns it, updateUI reapplies nothing.
     */
    private int state;

    public CueButton(SoundPlayerPanel deck1) {
        super(deck1, "soundplayer,b_cue", "cue");
        state = INACTIVE;
        deck = deck1;
        loadSkin("dualsoundplayer,soundplayer,togglebutton", "cue");

        if (deck != null) {
            pairedButton = deck.getPositionControl();
            playButton = deck.getPlayButton();
        }

        addMouseListener(new RightClickAdapter(this));
        // The selected icon takes the skin's pressed icon, so the active state looks pressed.
        setSelectedIcon(getPressedIcon());
        setPressedIcon(getSelectedIcon());
    }

    /**
     * Playback is stopped only when it is running, but activate and startPlayback run in every
     * case, so a click while stopped also re-cues.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        if (player.isPlaying()) {
            player.stop();
            player.clearFrameSearch();
        }

        activate();
        deck.startPlayback(false);
    }

    private void activate() {
        state = ACTIVE;
        playButton.showStopped();

        if (pairedButton != null) {
            pairedButton.initButton();
        }

        setRolloverEnabled(false);
        setSelected(true);
        playButton.showStopped();
        setButtonMode(ACTIVE);
    }

    public final void deactivate() {
        state = INACTIVE;

        if (pairedButton != null) {
            pairedButton.setEnabled(true);
            pairedButton.setSelected(false);
        }

        setRolloverEnabled(true);
        setSelected(false);

        // A synthetic MOUSE_EXITED event is pushed through the button's own mouse processing so
        // the rollover highlight from the click is cleared. This is done only when the inherited
        // type field is 0.
        if (type == 0) {
            // 505 = mouse exited, clears the rollover look
            processMouseEvent(new MouseEvent(this, MouseEvent.MOUSE_EXITED,
                    System.currentTimeMillis(), 0, 1, 1, 0, false));
        }

        setButtonMode(INACTIVE);
    }

    @Override
    public final void updateUI() {
        // super.updateUI resets the look, so the current state's look must be reapplied
        // afterwards. Both branches also repeat their effects on the play button and position
        // control.
        super.updateUI();

        if (state == ACTIVE) {
            activate();
        } else if (state == INACTIVE) {
            deactivate();
        }
    }

    static void showContextMenu(CueButton button, Point point) {
        CuePointMenu.getInstance(button.deck).show(button, point.x, point.y);
    }

}
