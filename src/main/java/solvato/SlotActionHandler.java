package solvato;

import com.solvato.main.view.MainWindow;

/**
 * Forwards slot messages to the sound player if the value reaches the center value.
 */
final class SlotActionHandler extends OverridableAction {
    /**
     * The owner holding the center value.
     */
    private MidiConsoleMapper owner;

    /**
     * Constructor.
     *
     * @param theOwner The owner holding the center value.
     */
    SlotActionHandler(final MidiConsoleMapper theOwner) {
        owner = theOwner;
    }

    /**
     * Overridden to call the sound player depending on the channel.
     */
    public final void actionPerformed(final MidiShortMessage msg, final int chan) {
        // data2 at or above the center value triggers matching. Channel 1 matches left to right,
        // channel 2 matches right to left, and other channels are ignored.
        int i = msg.getData2();
        if (i >= owner.jogwheelCenterValue) {
            if (chan == 1) {
                MainWindow.getInstance();
                SoundPlayerPanel.matchLeftToRight();
            } else if (chan == 2) {
                MainWindow.getInstance();
                SoundPlayerPanel.matchRightToLeft();
            }

        }
    }
}
