/*
 * Skinned deck button whose own actionPerformed does nothing; all the behaviour is in
 * searchForward.
 */
package solvato;

import java.awt.event.ActionEvent;

public final class SearchForwardButton
    extends BaseButton
{
    public SearchForwardButton(SoundPlayerPanel owner) {
        super(owner, "soundplayer,b_search_forward", "frameSearchForward");
        this.loadSkin("dualsoundplayer,soundplayer,button", "fsf");
        this.addMouseListener(new MixerMouseReleaseAdapter(this));
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }

    /**
     * Clicks the button, starts the deck timer only when the player is not already frame
     * searching, then starts forward search on the player.
     */
    public final void searchForward() {
        this.doClick();
        if (!player.isFrameSearching())
        {
            deck.startTimer(true);
        }
        player.searchForward(true);
    }
}
