package solvato;

/**
 * Fades in the next song when the MIDI button is pressed.
 */
final class MixerNextAction extends OverridableAction {
    private MidiConsoleMapper owner;

    MixerNextAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playerID) {
        // Only values above the jog wheel center start a fade-in; lower ones are ignored.
        if (message.getData2() > this.owner.jogwheelCenterValue) {
            AutoMixController.getInstance().fadeIn();
        }
    }
}
