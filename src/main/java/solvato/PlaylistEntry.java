/*
 * Pairs an IPlayList with two flags: selected, which starts true and drives the check mark
 * PlaylistCellRenderer draws, and marked, which starts false. The playlist reference is fixed at
 * construction, and each flag changes only through its setter.
 */
package solvato;

import com.solvato.itunes2java.IPlayList;

public final class PlaylistEntry
{
    // Attributes ---------------------------------------------------------------------------------
    private boolean selected = true;
    private boolean marked = false;
    private IPlayList playList;
    // Constructors/Destructors -------------------------------------------------------------------

    public PlaylistEntry(IPlayList playList)
    {
        this.playList = playList;
    }

    // Public -------------------------------------------------------------------------------------
    public final boolean isSelected()
    {
        return selected;
    }

    public final void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public final boolean isMarked()
    {
        return marked;
    }

    public final void setMarked(boolean marked)
    {
        this.marked = marked;
    }

    public final IPlayList getPlayList()
    {
        return playList;
    }
}
