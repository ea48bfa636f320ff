/*
 * Keyboard action that moves input focus to the search field in the file archive's bottom panel;
 * the handler passed in is not used.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.solvato.widgets.filearchive.FileArchivePanel;

final class FocusPlaylistAction extends AbstractAction
{
  FocusPlaylistAction(ActionBindings eventHandler)
  {
    
  }

  public final void actionPerformed(ActionEvent ae)
  {
    FileArchivePanel.getInstance().getBottomPanel().getSearchField().requestFocus();
  }
}
