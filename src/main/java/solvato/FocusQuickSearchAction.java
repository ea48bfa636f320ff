package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.solvato.widgets.filearchive.FileArchivePanel;

/**
 * Opens the detailed search of the file archive (key "fa.focus_quicksearch").
 */
final class FocusQuickSearchAction extends AbstractAction
{
  FocusQuickSearchAction(ActionBindings eventHandler)
  {
  }

  public final void actionPerformed(ActionEvent ae)
  {
    // Acts on the file archive singleton, whatever bindings created the action.
    FileArchivePanel.getInstance().showQuickSearch();
  }
}
