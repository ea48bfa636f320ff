package solvato;

import javax.swing.JCheckBox;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Unselects an invoker component if the popup menu has been closed.
 */
final class PopupUncheckListener implements PopupMenuListener {
	
	/**
	 * Popup menu.
	 */
	private FileArchivePopupMenu menu;
	
	/**
	 * Creates a new PopupUncheckListener for the given popup menu.
	 *
	 * @param menu popup menu
	 */
	PopupUncheckListener(final FileArchivePopupMenu menu) {
		this.menu = menu;
	}

	/**
	 * Doesn't do anything.
	 */
	public final void popupMenuCanceled(final PopupMenuEvent event) {
		// do nothing
	}

	/**
	 * Unchecks the invoker.
	 */
	public final void popupMenuWillBecomeInvisible(final PopupMenuEvent event) {
		// The invoker may be any component. Only a JCheckBox invoker is unselected, so a check box
		// that opened the menu shows unchecked once the menu closes.
		if (menu.getInvoker() instanceof JCheckBox)
			((JCheckBox) menu.getInvoker()).setSelected(false);
	}

	/**
	 * Doesn't do anything.
	 */
	public final void popupMenuWillBecomeVisible(final PopupMenuEvent event) {
		// do nothing
	}

}
