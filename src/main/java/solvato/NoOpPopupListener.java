/*
 * A popup menu listener whose three callbacks all do nothing; the menu passed to the constructor
 * is not stored.
 */
package solvato;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

final class NoOpPopupListener implements PopupMenuListener
{
    NoOpPopupListener(SoundPlayerPopupMenu2 menu)
    {}

    public final void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {}

    public final void popupMenuWillBecomeInvisible(PopupMenuEvent event)
    {}

    public final void popupMenuCanceled(PopupMenuEvent event)
    {}
}
