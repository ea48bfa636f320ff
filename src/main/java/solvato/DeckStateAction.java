/*
 * MIDI action for player i. A data2 value above the mapper's jogwheel centre counts as a press;
 * any other value counts as a release. Each case queues a task on the Swing event thread. The
 * mapper's per-player flag lets only one press task be queued until a release clears it.
 */
package solvato;

import javax.swing.SwingUtilities;

final class DeckStateAction extends OverridableAction
{
    DeckStateAction(MidiConsoleMapper deckpanel)
    {
        mixer = deckpanel;
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        int j = midishortmessage.getData2();
        if(j > mixer.jogwheelCenterValue)
        {
            // playerFlags is indexed by i - 1, so i is a 1-based player number; a repeated press
            // while the flag is set does nothing.
            if(!mixer.playerFlags[i - 1])
            {
                SwingUtilities.invokeLater(new PlayerPanelTask2(this, i));
                mixer.playerFlags[i - 1] = true;
                return;
            }
        } else
        {
            // Release is always queued, even without an earlier press, and it always clears the
            // flag.
            SwingUtilities.invokeLater(new PlayerPanelReleaseTask(this, i));
            mixer.playerFlags[i - 1] = false;
        }
    }

    final MidiConsoleMapper mixer;
}
