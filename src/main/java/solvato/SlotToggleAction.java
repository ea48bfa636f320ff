package solvato;

import javax.swing.Action;

/**
 * Triggers the slot 10 on or off action depending on the received value.
 */
final class SlotToggleAction extends OverridableAction {
    /**
     * Owner holding the threshold.
     */
    private MidiMixerPanel owner;

    /**
     * Creates a new SlotToggleAction.
     *
     * @param p     the owner holding the threshold.
     */
    SlotToggleAction(final MidiMixerPanel p) {
        owner = p;
    }

    /**
     * Overridden to switch slot 10 on or off.
     */
    public final void actionPerformed(final MidiShortMessage msg, final int chan) {
        int i = msg.getData2();

        // Strictly above center switches slot 10 on. The center value itself and below switch it
        // off, unlike the at-or-above rule used for matching.
        if (i > owner.jogwheelCenterValue) {
            Action skipUp =
                (KeyMapManager.getInstance().getActionMap()).get("sampleplayer.slot10_on");
            // The action is looked up by key and run with a null event.
            skipUp.actionPerformed(null);
        } else {
            Action skipUp =
                (KeyMapManager.getInstance().getActionMap()).get("sampleplayer.slot10_off");
            skipUp.actionPerformed(null);
        }
    }
}
