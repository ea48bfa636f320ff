package solvato;

import javax.swing.Action;

/**
 * Switches the sampler slot with the number given by the MIDI mapping on while the
 * received level is above the centre value, else off.
 */
final class SampleSlotRunnable implements Runnable {

    private SampleSlotAction owner;

    private int slot;

    private int presentLevel;

    SampleSlotRunnable(SampleSlotAction owner, int slot, int presentLevel) {
        this.owner = owner;
        this.slot = slot;
        this.presentLevel = presentLevel;
    }

    public final void run() {
        // A level equal to the centre value switches the slot off.
        String state = presentLevel > owner.controller.jogwheelCenterValue ? "_on" : "_off";
        // For example, slot 3 above the centre looks up "sampleplayer.slot3_on".
        Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot" + slot + state);
        // A slot number with no bound action is ignored.
        if (action != null) {
            action.actionPerformed(null);
        }
    }
}
