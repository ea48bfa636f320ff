/*
 * While the editor's field has focus, the global key-map actions are disabled and the editor's
 * idle timer restarts; losing focus enables them again.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import solvato.KeyMapManager;

final class SearchFocusListener
implements FocusListener
{
	private TextCellEditor	source;
	SearchFocusListener(TextCellEditor p_editor)
	{
		this.source = p_editor;
	}
	
	public final void focusGained(FocusEvent event)
	{
		KeyMapManager.getInstance().disableActions();
		this.source.idleTimer.restart();
	}
	
	public final void focusLost(FocusEvent event)
	{
		KeyMapManager.getInstance().enableActions();
	}
}
