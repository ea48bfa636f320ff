package solvato;

import javax.swing.SwingUtilities;

/**
 * Raises the pitch slider of a deck by one step when the MIDI button is pressed.
 */
final class PlayerLevelUpAction extends OverridableAction
{
    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        int j = midishortmessage.getData2();
        // Only values strictly above the centre count as a press; the centre value itself and
        // anything below are ignored.
        if(j > mixer.jogwheelCenterValue)
        {
            // The slider is a Swing component, so the change is queued onto the event dispatch
            // thread instead of being made on the MIDI thread.
            SwingUtilities.invokeLater(new IncreaseSliderRunnable(this, i));
        }
    }

    MidiConsoleMapper mixer;
}
