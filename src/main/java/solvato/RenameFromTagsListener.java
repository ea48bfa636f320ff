/*
 * Keeps the rename-from-tags preference and the visibility of the rename pattern in step with the
 * dialog's checkbox, reading the checkbox itself rather than the event on each change.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RenameFromTagsListener implements ItemListener {

   private EditTagsDialog dialog;

   RenameFromTagsListener(EditTagsDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void itemStateChanged(ItemEvent e) {
      SystemPreferences.getInstance().fa_setRenameFilesToArtistMinusTitle(dialog.renameFromTagsCheckBox.isSelected());
      dialog.setRenamePatternVisible(dialog.renameFromTagsCheckBox.isSelected());
   }
}
