package solvato;

final class PlayerLevelDownAction extends ListenerBase
{
    PlayerLevelDownAction(DeckPanel deckpanel)
    {
        mixer = deckpanel;
    }

    public final void actionPerformed(MidiShortMessage midishortmessage, int i)
    {
        int j = midishortmessage.getData2();
        if(j > mixer.jogwheelCenterValue)
        {
            DeckPanel deckpanel = mixer;
            SoundPlayerPanel soundplayerpanel = deckpanel.getSoundPlayerPanelByPlayerID(i);
            soundplayerpanel.getVolumeSlider().decreaseValueByMinorTickSpacing();
        }
    }

    private DeckPanel mixer;
}
