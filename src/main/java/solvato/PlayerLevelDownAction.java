/*
 * MIDI action that lowers player i's pitch slider by one minor tick when data2 is above the
 * mapper's jogwheel centre. Lower values, such as a release, do nothing.
 */
package solvato;

final class PlayerLevelDownAction extends OverridableAction
{
    PlayerLevelDownAction(MidiConsoleMapper deckpanel)
    {
        mixer = deckpanel;
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        int j = midishortmessage.getData2();
        if(j > mixer.jogwheelCenterValue)
        {
            MidiConsoleMapper deckpanel = mixer;
            // Here i is passed straight through as the player id, with no offset.
            SoundPlayerPanel soundplayerpanel = deckpanel.getSoundPlayerPanelByPlayerID(i);
            soundplayerpanel.getPitchSlider().decreaseValueByMinorTickSpacing();
        }
    }

    private MidiConsoleMapper mixer;
}
