/*
 * On any item change, enables the import dialog's from-letter and to-letter boxes when its rename
 * checkbox is selected and disables them otherwise.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RadioItemListener implements ItemListener {
   private FileArchiveImportDialog owner;

   RadioItemListener(FileArchiveImportDialog arg) {
      this.owner = arg;
   }

   public final void itemStateChanged(ItemEvent arg) {
      this.owner.fromLetterBox.setEnabled(this.owner.renameCheckBox.isSelected());
      this.owner.toLetterBox.setEnabled(this.owner.renameCheckBox.isSelected());
   }
}
