/*
 * MIDI action that fires the "sampleplayer.slot8_on" action when data2 is above the owner's
 * jogwheel centre and "sampleplayer.slot8_off" for any other value. Both are looked up in
 * KeyMapManager's action map and called with a null event.
 */
package solvato;

import javax.swing.Action;

final class SampleSlot8Action extends OverridableAction
{
    SampleSlot8Action(MidiMixerPanel midimixerpanel)
    {
        owner = midimixerpanel;
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        int j = midishortmessage.getData2();
        if(j > owner.jogwheelCenterValue)
        {
            // The key must be bound in the action map; if it is missing, get returns null and the
            // call below fails.
            Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot8_on");
            // The bound action receives a null event, so it must not read the event.
            action.actionPerformed(null);
        } else
        {
            Action action1 = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot8_off");
            action1.actionPerformed(null);
        }
    }

    private MidiMixerPanel owner;
}
