package solvato;

/**
 * Switches the mute button of a deck on or off when the MIDI button is pressed.
 */
final class MixerMuteAction extends OverridableAction {
    private MidiConsoleMapper owner;

    MixerMuteAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playerID) {
        // Values at or below the jog wheel center, such as releases, do nothing.
        if (message.getData2() > this.owner.jogwheelCenterValue) {
            MixerMuteButton mixerMuteButton;
            // Player 1 uses the left mute button; any other id uses the right one.
            if (playerID == 1) {
                mixerMuteButton = MixerPanel.getInstance().getLeftPanel().getMuteButton();
            } else {
                mixerMuteButton = MixerPanel.getInstance().getRightPanel().getMuteButton();
            }
            // doClick acts as a user click, so each press toggles mute.
            mixerMuteButton.doClick();
        }
    }
}
