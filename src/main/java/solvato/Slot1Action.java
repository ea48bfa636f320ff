/*
 * Triggers the mapped slot-1 on action when the controller value is above the jog-wheel center,
 * and slot-1 off otherwise. It compares the data value instead of checking for note-on.
 */
package solvato;

import javax.swing.Action;

final class Slot1Action extends OverridableAction {
    private MidiMixerPanel panel;

    Slot1Action(MidiMixerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        int value = message.getData2();
        Action action;
        if (value > this.panel.jogwheelCenterValue) {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_on");
        } else {
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_off");
        }
        action.actionPerformed(null);
    }
}
