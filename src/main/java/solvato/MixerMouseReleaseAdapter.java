/*
 * Mouse listener on a search-forward button. On release it calls searchForward(true) for the left
 * button and searchForward(false) for any other button, then refreshes the deck player's time.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class MixerMouseReleaseAdapter extends MouseAdapter
{
    private SearchForwardButton button;

    MixerMouseReleaseAdapter(SearchForwardButton button)
    {
        super();
        this.button = button;
    }

    public final void mouseReleased(MouseEvent event)
    {
        if (SwingUtilities.isLeftMouseButton(event))
        {
            this.button.player.searchForward(true);
        }
        else
        {
            this.button.player.searchForward(false);
        }

        // Runs after either branch, so the time display follows every release.
        this.button.deck.getPlayer().updateTime();
    }
}
