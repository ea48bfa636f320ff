package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Button to toggle to cue mode.
 */
public final class CueButton2 extends SkinnedToggleButton implements ActionListener {

    private MiniModeWindow miniWindow;

    public CueButton2(MiniModeWindow miniWindow) {
        this.miniWindow = miniWindow;
        // Key under which this button's shortcut is looked up.
        actionKey = "cue";      // Create a keyMapping entry for this button

        setSelected(true);
        addActionListener(this);
        WidgetFactory.getInstance().updateJButton(this, "soundplayer,b_cue");

        loadSkin("minimode,togglebutton","cue");
    }

    /**
     * Sets cue mode in MiniModeWindow to cue current play deck.
     *
     * @param actionEvent the event to be processed.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        SoundPlayerPanel currentPlayer = miniWindow.getCurrentPlayer();
        // Stops the current deck, which is set only by a playing event reaching the mini window.
        currentPlayer.stopPlayback(true);
        miniWindow.getTransportPanel().resetButtons();
        // Rollover stays off while cue is active; resetState turns it back on.
        setRolloverEnabled(false);
        setSelected(true);
        miniWindow.getTransportPanel().resetButtons();
        // Mode 1 marks cue as active; resetState sets mode 2.
        setButtonMode(1);
    }

    /**
     * Resets the cue button to default state. This means to reset the selection and rollover states and the icons.
     */
    public final void resetState() {
        setRolloverEnabled(true);
        setSelected(false);

        // Rollover is enabled again just above, so a synthetic exit event clears any rollover look
        // left from the pointer being over the button.
        processMouseEvent(new MouseEvent(this,
                MouseEvent.MOUSE_EXITED,
                System.currentTimeMillis(),
                0,
                1,
                1,
                0,
                false));
        setButtonMode(2);
    }
}
